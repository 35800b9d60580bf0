// Stand-in for the Piwik dispatch modes.
package org.piwik.sdk.dispatcher;

public enum DispatchMode {
    ALWAYS
}
