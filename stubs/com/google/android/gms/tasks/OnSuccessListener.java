// Stand-in for Google Play services' tasks API (play-services-tasks, not served): see Task.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
  void onSuccess(T result);
}
