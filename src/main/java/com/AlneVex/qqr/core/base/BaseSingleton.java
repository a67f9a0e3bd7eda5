/*
 * Holds one shared instance of a Marker type that no other code can construct.
 */
package com.AlneVex.qqr.core.base;

import com.common.core.api.Marker;

public final class BaseSingleton implements Marker {
   public static final BaseSingleton INSTANCE = new BaseSingleton();
   private BaseSingleton() {
   }
}
