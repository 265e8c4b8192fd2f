/*
 * Holds the two account identifiers bound to the current account, mobile and email, as the account
 * info request returns them. It has plain getters and setters with no checks, so each value is
 * whatever was last set, whether cipher or plain text.
 */
package com.pritarel.air_doctor.bean;

import java.io.Serializable;

/**
 * 账号绑定信息
 * <p>
 * The server sends both values DES-encrypted; IdInfoActivity decrypts them in place. Either may
 * be empty when nothing is bound.
 * </p>
 */
public class AccountUserInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    // 手机号
    private String mobile;
    // 邮箱
    private String email;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
