package com.peldedex.learnspeakrussian.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.peldedex.learnspeakrussian.R;

public abstract class BaseActivity extends AppCompatActivity {

  public abstract int getLayoutId();

  /** Sets the layout and makes its toolbar the action bar, with home as up. */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }
}
