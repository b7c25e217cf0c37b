package androidx.coordinatorlayout;

public final class R {
    public static final class attr {
        public static int coordinatorLayoutStyle = 1677918589;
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
        public static int CoordinatorLayout_keylines;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int CoordinatorLayout_Layout_android_layout_gravity;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int[] CoordinatorLayout = new int[]{
                1677918932,
                1677919386
        };
        public static int[] CoordinatorLayout_Layout = new int[]{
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
        public static int Widget_Support_CoordinatorLayout = 1678836973;
    }
}
