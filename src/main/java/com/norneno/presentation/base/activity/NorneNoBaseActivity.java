package com.norneno.presentation.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norneno.domain.controller.NorneNoController;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of every activity: applies the app font and keeps a controller that is attached from
 * onCreate until onDestroy.
 */
public class NorneNoBaseActivity extends AppCompatActivity {

    protected NorneNoController norneNoController = new NorneNoController();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before the subclass body, which may already use the controller.
        norneNoController.attach(this);
    }

    @Override
    protected void onDestroy() {
        norneNoController.detach();
        super.onDestroy();
    }
}
