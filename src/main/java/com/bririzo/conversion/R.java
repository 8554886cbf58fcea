package com.bririzo.conversion;

public final class R {

    private R() {

    }
}
