package com.app.yx.core.base;

import c.c.c.g.b_2;

public final class BaseSingleton implements b_2 {
    public static final BaseSingleton INSTANCE = new BaseSingleton();


    private BaseSingleton() {
    }
}
