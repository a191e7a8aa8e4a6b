package com.android.util.tools.example;

/**
 * Reply of TestExample's demo login; the demo reads no field of it.
 */
public class ResultBean {
}
