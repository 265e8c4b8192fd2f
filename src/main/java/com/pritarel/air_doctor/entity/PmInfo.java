package com.pritarel.air_doctor.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Property;

/**
 * PM 明细记录（数据库表 PM_INFO_TABLE，DAO 为 autodb.PmInfoTableDao）
 * <p>
 * One row per reading. time is the minute of the reading as a yyyyMMddHHmm number, e.g.
 * 202403070905, so ranges of days and months are plain number ranges.
 * </p>
 */
@Entity(nameInDb = "PM_INFO_TABLE")
public class PmInfo {

    @Id(autoincrement = true)
    private Long id;

    //记录时间，格式：yyyyMMddHHmm
    @Index
    @Property(nameInDb = "TIME")
    private long time;

    //PM2.5
    @Property(nameInDb = "VALUE")
    private int value;

    @Property(nameInDb = "PM10")
    private int pm10;

    @Property(nameInDb = "PM1")
    private int pm1;

    //甲醛估算值
    @Property(nameInDb = "KL")
    private int kl;

    public PmInfo(long time, int value, int pm10, int pm1, int kl) {
        this.time = time;
        this.value = value;
        this.pm10 = pm10;
        this.pm1 = pm1;
        this.kl = kl;
    }

    /**
     * Only time and PM2.5 are known, as for records read back from the server.
     */
    public PmInfo(long time, int value) {
        this.time = time;
        this.value = value;
    }

    @Generated(hash = 1487325062)
    public PmInfo(Long id, long time, int value, int pm10, int pm1, int kl) {
        this.id = id;
        this.time = time;
        this.value = value;
        this.pm10 = pm10;
        this.pm1 = pm1;
        this.kl = kl;
    }

    @Generated(hash = 1591964591)
    public PmInfo() {
    }

    @Generated(hash = 1098580367)
    public Long getId() {
        return this.id;
    }

    @Generated(hash = 1306812164)
    public void setId(Long id) {
        this.id = id;
    }

    @Generated(hash = 1310342436)
    public long getTime() {
        return this.time;
    }

    @Generated(hash = 1172968941)
    public void setTime(long time) {
        this.time = time;
    }

    @Generated(hash = 1178384734)
    public int getValue() {
        return this.value;
    }

    @Generated(hash = 1402592315)
    public void setValue(int value) {
        this.value = value;
    }

    @Generated(hash = 1645432619)
    public int getPm10() {
        return this.pm10;
    }

    @Generated(hash = 1966512104)
    public void setPm10(int pm10) {
        this.pm10 = pm10;
    }

    @Generated(hash = 1183398313)
    public int getPm1() {
        return this.pm1;
    }

    @Generated(hash = 1436873570)
    public void setPm1(int pm1) {
        this.pm1 = pm1;
    }

    @Generated(hash = 1247906434)
    public int getKl() {
        return this.kl;
    }

    @Generated(hash = 1819651397)
    public void setKl(int kl) {
        this.kl = kl;
    }
}
