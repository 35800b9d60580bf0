/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.transsion.shopnc;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "ug.transsion.shopnc.permission.C2D_MESSAGE";
  }
}
