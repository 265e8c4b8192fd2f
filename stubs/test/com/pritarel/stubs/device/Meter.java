/*
 * Stands in for the BLE air-quality meter, a device that can't be had. On Robolectric's Bluetooth
 * shadows it advertises as "WP68-EE01" (AA:BB:CC:DD:EE:01), answers the app's LE scan, accepts
 * the GATT connection with the fff0 and ffe0 services, acknowledges the app's descriptor and
 * characteristic writes, and answers them as the meter's protocol does (code → 01 01, time → the
 * 8-byte calibration reply, history query → 78, 03/0F → the next history record, then 02 19), with
 * frames built from the battery level, realtime readings and history records a test gives it.
 */
package com.pritarel.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Meter {
    public static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    public static final String NAME = "WP68-EE01";

    private final BluetoothAdapter adapter;
    private final ScanResult advert;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final BluetoothGattCharacteristic fff4;
    /** The meter's own side of the air: frames reach the app through the main looper. */
    private final Handler air = new Handler(Looper.getMainLooper());
    private final Map<String, List<byte[]>> writes = new ConcurrentHashMap<>();
    private final Set<String> notifying = ConcurrentHashMap.newKeySet();
    private final Set<String> lacking = ConcurrentHashMap.newKeySet();
    private final List<Record> history = new CopyOnWriteArrayList<>();
    private List<Record> download = Collections.emptyList();
    private int next;
    private int index;
    private volatile boolean on;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;

    /** Turns the phone's Bluetooth on and puts the meter, switched on, within its reach. */
    public static Meter install(Context context) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        Meter meter = new Meter(adapter);
        meter.setOn(true);
        return meter;
    }

    private Meter(BluetoothAdapter adapter) {
        this.adapter = adapter;
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        advert = new ScanResult(device, null, -60, SystemClock.elapsedRealtimeNanos());
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
        int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        services.add(service("fff0", "fff1", write, "fff3", write, "fff4", notify));
        services.add(service("ffe0", "ffe1", notify, "ffe3", notify, "ffe4", notify, "ffe5", write));
        fff4 = services.get(0).getCharacteristic(uuid("fff4"));
    }

    public String address() {
        return ADDRESS;
    }

    public String name() {
        return NAME;
    }

    /**
     * Off, the meter answers no scan and accepts no connection, and a link that is up drops.
     */
    public void setOn(boolean on) {
        this.on = on;
        Set<ScanResult> heard = ReflectionHelpers.getField(shadowOf(adapter.getBluetoothLeScanner()), "scanResults");
        heard.clear();
        if (on) {
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(advert);
        } else if (connected()) {
            shadowOf(gatt).notifyDisconnection(ADDRESS);
        }
    }

    /**
     * The meter's firmware lacks the given service ("ffe0": the next connection's discovery doesn't
     * find it) or notification ("ffe4": the meter refuses the descriptor write that turns it on).
     */
    public void lack(String id16) {
        lacking.add(id16);
    }

    /** True while the app holds a GATT link to the meter. */
    public boolean connected() {
        BluetoothGatt g = gatt;
        return g != null && shadowOf(g).isConnected();
    }

    /** The bytes the app wrote to a characteristic ("fff1", "fff3", "ffe5"), oldest first. */
    public List<byte[]> writes(String uuid16) {
        List<byte[]> list = writes.get(uuid16);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** Reports the battery level as a one-byte frame; false if the app is not listening. */
    public boolean setBattery(int percent) {
        return send((byte) percent);
    }

    /**
     * Sends a realtime record (type 01) taken at the given time. A PM2.5 whose low byte is 0x87
     * (135, 391, …) meets the app's hold-back quirk (ActivityMainViewModel.saveRecordIntervalTime).
     */
    public boolean sendRealtime(Date time, int pm25, int pm10, int pm1) {
        return send(frame(new Record(time, pm25, pm10, pm1), 0x01));
    }

    /** Stores a record in the meter's memory; the app downloads those after its last record time. */
    public void addHistory(Date time, int pm25, int pm10, int pm1) {
        history.add(new Record(time, pm25, pm10, pm1));
    }

    /**
     * Lets the given time pass in 10 ms steps, running every looper at each step: the app's scan
     * and GATT threads first, then the main looper, where the meter's frames arrive.
     */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 10) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A new GATT client from the app: the link comes up, if the meter is on, once connectGatt has returned. */
    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        gatt = newGatt;
        notifying.clear();
        shadow.setGattCallback(new Link(app));
        for (BluetoothGattService service : services) {
            if (lacking.contains(uuid16(service.getUuid()))) {
                continue;
            }
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if (!c.getDescriptors().isEmpty()) {
                    shadow.allowCharacteristicNotification(c);
                }
            }
        }
        if (on) {
            air.post(() -> shadow.notifyConnection(ADDRESS));
        }
    }

    /** Stands between the shadow GATT and the app's callback to hear what the app writes. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (lacking.contains(uuid16(d.getCharacteristic().getUuid()))) {
                app.onDescriptorWrite(g, d, BluetoothGatt.GATT_WRITE_NOT_PERMITTED);
                return;
            }
            if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(uuid16(d.getCharacteristic().getUuid()));
            }
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            String id = uuid16(c.getUuid());
            writes.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>()).add(value);
            app.onCharacteristicWrite(g, c, status);
            answer(id, value);
        }
    }

    /** The meter's side of the protocol. */
    private synchronized void answer(String id, byte[] v) {
        if (id.equals("fff1") && v.length == 18 && v[0] == 0x00 && v[1] == 0x01) {
            send((byte) 0x01, (byte) 0x01);                                  // code accepted: set my time
        } else if (id.equals("fff1") && v.length == 11) {
            send((byte) 0x01, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0); // time set
        } else if (id.equals("ffe5") && v.length == 6 && v[0] == 0x01) {
            long since = minute(v[1], v[2], v[3], v[4], v[5]);
            download = new ArrayList<>();
            for (Record r : history) {
                if (r.minute > since) {
                    download.add(r);
                }
            }
            next = 0;
            if (!download.isEmpty()) {
                send((byte) 0x78);                                           // history available
            }
        } else if (id.equals("fff3") && v.length == 1 && (v[0] == 0x03 || v[0] == 0x0F)) {
            if (v[0] == 0x03) {
                next = 0;
            }
            if (next < download.size()) {
                send(frame(download.get(next++), 0x00));
            } else {
                download = Collections.emptyList();
                send((byte) 0x02, (byte) 0x19);                              // end of history
            }
        }
    }

    /** Notifies the app on fff4, once it has enabled notifications there. */
    private boolean send(byte... frame) {
        if (!connected() || !notifying.contains("fff4")) {
            return false;
        }
        BluetoothGatt g = gatt;
        BluetoothGattCallback cb = app;
        air.post(() -> {
            if (g == gatt && connected()) {
                fff4.setValue(frame);
                cb.onCharacteristicChanged(g, fff4, frame);
            }
        });
        return true;
    }

    /** yy MM dd HH mm, PM2.5, PM10, PM1 (big-endian), seven unused bytes, packet index, type. */
    private synchronized byte[] frame(Record r, int type) {
        index = index % 255 + 1;
        byte[] f = new byte[20];
        for (int i = 0; i < 5; i++) {
            f[i] = (byte) r.time[i];
        }
        int[] pm = {r.pm25, r.pm10, r.pm1};
        for (int i = 0; i < 3; i++) {
            f[5 + 2 * i] = (byte) (pm[i] >> 8);
            f[6 + 2 * i] = (byte) pm[i];
        }
        f[18] = (byte) index;
        f[19] = (byte) type;
        return f;
    }

    private static final class Record {
        final int[] time;
        final long minute;
        final int pm25, pm10, pm1;

        Record(Date date, int pm25, int pm10, int pm1) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            time = new int[]{c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
            minute = minute(time[0], time[1], time[2], time[3], time[4]);
            this.pm25 = pm25;
            this.pm10 = pm10;
            this.pm1 = pm1;
        }
    }

    private static long minute(int yy, int mm, int dd, int hh, int mi) {
        return (((yy * 100L + mm) * 100 + dd) * 100 + hh) * 100 + mi;
    }

    private static BluetoothGattService service(String id, Object... chars) {
        BluetoothGattService service = new BluetoothGattService(uuid(id), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int i = 0; i < chars.length; i += 2) {
            int props = (Integer) chars[i + 1];
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid((String) chars[i]), props,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if (props == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                c.addDescriptor(new BluetoothGattDescriptor(uuid("2902"),
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            service.addCharacteristic(c);
        }
        return service;
    }

    private static UUID uuid(String id16) {
        return UUID.fromString("0000" + id16 + "-0000-1000-8000-00805f9b34fb");
    }

    private static String uuid16(UUID uuid) {
        return uuid.toString().substring(4, 8);
    }
}
