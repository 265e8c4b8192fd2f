/*
 * Models the user data that the account endpoints return: a token plus id, type, message count,
 * nickname and sex, all as strings. The outer class has no fields of its own and serves only to
 * enclose ResultBean.
 */
package com.pritarel.air_doctor.bean;

import java.io.Serializable;

/**
 * 用户登录信息
 * <p>
 * Only the nested ResultBean is used: it is the result of login, register, password reset and
 * password change, and AppPreferences stores and rebuilds it.
 * </p>
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Plain data holder with getters and setters; it is Serializable with a fixed
     * serialVersionUID, so a stored copy reads back only while that ID and the field layout stay
     * compatible.
     */
    public static class ResultBean implements Serializable {

        private static final long serialVersionUID = 1L;
        // 用户令牌
        private String tk;
        // 用户id
        private String userId;
        // 用户类型
        private String userType;
        // 消息数
        private String msgCount;
        // 昵称
        private String nickName;
        // 性别
        private String sex;

        public ResultBean() {
        }

        public String getTk() {
            return tk;
        }

        public void setTk(String tk) {
            this.tk = tk;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        /**
         * Kept as a string like every other field here; a caller that counts messages must parse
         * it.
         */
        public String getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(String msgCount) {
            this.msgCount = msgCount;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
