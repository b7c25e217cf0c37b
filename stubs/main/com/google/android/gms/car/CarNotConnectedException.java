package com.google.android.gms.car;

/** Stand-in for Android Auto's gms.car CarNotConnectedException (not served). */
public class CarNotConnectedException extends Exception {
}
