// Stand-in for the GrowingIO marker on classes and methods that carry its hooks.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
