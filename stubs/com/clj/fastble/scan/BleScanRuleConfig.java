// Stand-in for FastBle (com.clj.fastble), which no registry serves: only the members this app calls.
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private static BleScanRuleConfig applied = new BleScanRuleConfig();
    private long scanTimeOut = 10000;

    /** The rule last built (10 s scans until one is): BleManager's scans follow it. */
    public static BleScanRuleConfig applied() { return applied; }

    public long getScanTimeOut() { return scanTimeOut; }

    public static class Builder {
        private long scanTimeOut = 10000;

        /** Milliseconds; 0 or less scans until cancelScan. */
        public Builder setScanTimeOut(long timeOut) { scanTimeOut = timeOut; return this; }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.scanTimeOut = scanTimeOut;
            applied = config;
            return config;
        }
    }
}
