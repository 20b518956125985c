package me.dm7.barcodescanner;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int viewfinder_border = 0x7f06007b;
        public static final int viewfinder_laser = 0x7f06007c;
        public static final int viewfinder_mask = 0x7f06007d;
    }

    public static final class integer {
        private integer() {}

        public static final int viewfinder_border_length = 0x7f0a000b;
        public static final int viewfinder_border_width = 0x7f0a000c;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f0d002b;
    }
}
