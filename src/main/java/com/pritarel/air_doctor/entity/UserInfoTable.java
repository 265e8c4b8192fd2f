package com.pritarel.air_doctor.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 已连接过的设备（数据库表 USER_INFO_TABLE，DAO 为 autodb.UserInfoTableDao）
 * <p>
 * One row per device, keyed by its Bluetooth MAC address ("AA:BB:CC:DD:EE:FF"). Times are epoch
 * milliseconds.
 * </p>
 */
@Entity(nameInDb = "USER_INFO_TABLE")
public class UserInfoTable {

    @Id(autoincrement = true)
    private Long id;

    //设备名称
    @Property(nameInDb = "NAME")
    private String name;

    //设备蓝牙地址
    @Unique
    @Property(nameInDb = "ADDRESS")
    private String address;

    //创建时间
    @Property(nameInDb = "CREATE_TIME")
    private long createTime;

    //用户修改后的设备名称
    @Property(nameInDb = "DEVICE_NAME")
    private String deviceName;

    //修改时间
    @Property(nameInDb = "UPDATE_TIME")
    private long updateTime;

    public UserInfoTable(String name, String address, long createTime, String deviceName, long updateTime) {
        this.name = name;
        this.address = address;
        this.createTime = createTime;
        this.deviceName = deviceName;
        this.updateTime = updateTime;
    }

    @Generated(hash = 1779180839)
    public UserInfoTable(Long id, String name, String address, long createTime, String deviceName,
            long updateTime) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.createTime = createTime;
        this.deviceName = deviceName;
        this.updateTime = updateTime;
    }

    @Generated(hash = 1279772520)
    public UserInfoTable() {
    }

    @Generated(hash = 1098580367)
    public Long getId() {
        return this.id;
    }

    @Generated(hash = 1306812164)
    public void setId(Long id) {
        this.id = id;
    }

    @Generated(hash = 1925115542)
    public String getName() {
        return this.name;
    }

    @Generated(hash = 1386806355)
    public void setName(String name) {
        this.name = name;
    }

    @Generated(hash = 1265233566)
    public String getAddress() {
        return this.address;
    }

    @Generated(hash = 1823536961)
    public void setAddress(String address) {
        this.address = address;
    }

    @Generated(hash = 1396574958)
    public long getCreateTime() {
        return this.createTime;
    }

    @Generated(hash = 1489463307)
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Generated(hash = 1541347622)
    public String getDeviceName() {
        return this.deviceName;
    }

    @Generated(hash = 1390914437)
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Generated(hash = 1727305138)
    public long getUpdateTime() {
        return this.updateTime;
    }

    @Generated(hash = 1600811219)
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
