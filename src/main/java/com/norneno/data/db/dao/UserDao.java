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
     * Never null: an empty user while nothing is stored.
     */
    public User getUser(Context context) {
        User user = dataBaseHelper.get(KEY_USER, User.class);
        return user != null ? user : new User();
    }

    public void addUser(Context context, User user) {
        dataBaseHelper.put(KEY_USER, user);
    }
}
