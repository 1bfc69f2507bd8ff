package com.norneno.data.db.dao;

import android.content.Context;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.db.dto.User;

/**
 * Keeps the single user whose order-form values are remembered.
 */
public class UserDao {

    private static final String KEY_USER = "user";

    private final DataBaseHelper dataBaseHelper;

    public UserDao(DataBaseHelper dataBaseHelper) {
        this.dataBaseHelper = dataBaseHelper;
    }

    /**
     * Null while nothing is stored (a first order).
     */
    public User getUser(Context context) {
        return dataBaseHelper.get(KEY_USER, User.class);
    }

    public void addUser(Context context, User user) {
        dataBaseHelper.put(KEY_USER, user);
    }
}
