package com.example.lite_cn_libs;

public final class R {
    private R() {
    }
}
