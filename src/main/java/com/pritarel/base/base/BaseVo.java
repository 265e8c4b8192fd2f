/*
 * Base for Serializable value objects that print themselves as JSON through one Gson instance
 * shared by all of them.
 */
package com.pritarel.base.base;

import com.google.gson.Gson;
import com.pritarel.base.utils.GsonHelper;

import java.io.Serializable;

public class BaseVo implements Serializable {

    private static final long serialVersionUID = -901398011742680273L;

    private static Gson gson = GsonHelper.getInstance().getGson();


    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
