package com.obdero.androidesk.core.base;

import c.c.c.g.b_2;

public final class NoOpListener implements b_2 {

    public static final NoOpListener INSTANCE = new NoOpListener();
    private NoOpListener() {
    }
}
