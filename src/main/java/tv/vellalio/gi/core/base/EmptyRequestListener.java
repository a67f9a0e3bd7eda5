package tv.vellalio.gi.core.base;

import c.c.c.g.b_2;

public final class EmptyRequestListener implements b_2 {

    public static final EmptyRequestListener INSTANCE = new EmptyRequestListener();

    private EmptyRequestListener() {

    }

}
