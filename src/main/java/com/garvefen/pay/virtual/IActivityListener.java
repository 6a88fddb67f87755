/*
 * Declares the Activity lifecycle and result hooks that BCSDK forwards, each from its own
 * same-named method, to one registered implementation; the host Activity calls those BCSDK methods
 * from its overrides.
 */
package com.garvefen.pay.virtual;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity生命周期回调接口
 */
public interface IActivityListener {
  void onCreate(); //只有创建时调用的
  void onStart(); //onResume前
  void onPause();
  void onStop();
  void onDestroy();
  void onRestart(); //只有进行恢复时调用的
  void onNewIntent(Intent intent);
  void onActivityResult(int requestCode, int resultCode, Intent data);
  void onBackPressed();
  void onResume();

  void onConfigurationChanged(Configuration newConfig);
  void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults);
}
