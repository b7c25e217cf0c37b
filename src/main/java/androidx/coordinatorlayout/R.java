package androidx.coordinatorlayout;

public final class R {
    public static final class attr {
        public static int a = 1677918589;
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class id {
    }

    public static final class integer {
    }

    public static final class layout {
    }

    public static final class string {
    }

    public static final class styleable {
        public static int b;
        public static int c = 1;
        public static int e;
        public static int f = 1;
        public static int g = 2;
        public static int h = 3;
        public static int i = 4;
        public static int j = 5;
        public static int k = 6;
        public static int[] a = new int[]{
                1677918932,
                1677919386
        };
        public static int[] d = new int[]{
                16842931,
                1677918947,
                1677918948,
                1677918949,
                1677918998,
                1677919008,
                1677919009
        };
    }

    public static final class style {
        public static int a = 1678836973;
    }
}
