package com.appbrain.sdk;

public final class R {
  public static final class bool {
    public static final int appbrain_job_service_enabled = 2131558401;
  }
}
