package com.talrebex.vlanalytics;

public final class R {
    private R() {}

    public static final class drawable {
        public static int round_circle_notifications = 0x7f080537;

        private drawable() {}
    }
    public static final class string {
        public static int default_notification_channel_id = 0x7f13015f;
        public static int default_notification_channel_name = 0x7f130160;

        private string() {}
    }
}
