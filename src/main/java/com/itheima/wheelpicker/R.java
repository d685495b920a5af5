package com.itheima.wheelpicker;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int WheelArrayDefault = 2130903040;
        public static final int WheelArrayWeek = 2130903041;

        private array() {

        }
    }

    public static final class attr {
        public static final int wheel_atmospheric = 2130969342;
        public static final int wheel_curtain = 2130969343;
        public static final int wheel_curtain_color = 2130969344;
        public static final int wheel_curved = 2130969345;
        public static final int wheel_cyclic = 2130969346;
        public static final int wheel_data = 2130969347;
        public static final int wheel_indicator = 2130969348;
        public static final int wheel_indicator_color = 2130969349;
        public static final int wheel_indicator_size = 2130969350;
        public static final int wheel_item_align = 2130969351;
        public static final int wheel_item_space = 2130969352;
        public static final int wheel_item_text_color = 2130969353;
        public static final int wheel_item_text_size = 2130969354;
        public static final int wheel_maximum_width_text = 2130969355;
        public static final int wheel_maximum_width_text_position = 2130969356;
        public static final int wheel_same_width = 2130969357;
        public static final int wheel_selected_item_position = 2130969358;
        public static final int wheel_selected_item_text_color = 2130969359;
        public static final int wheel_visible_item_count = 2130969360;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int WheelIndicatorSize = 2131165184;
        public static final int WheelItemSpace = 2131165185;
        public static final int WheelItemTextSize = 2131165186;
        public static final int WheelMargins = 2131165187;

        private dimen() {

        }
    }

    public static final class id {
        public static final int center = 2131296388;
        public static final int left = 2131296567;
        public static final int right = 2131296729;
        public static final int wheel_date_picker_day = 2131297157;
        public static final int wheel_date_picker_day_tv = 2131297158;
        public static final int wheel_date_picker_month = 2131297159;
        public static final int wheel_date_picker_month_tv = 2131297160;
        public static final int wheel_date_picker_year = 2131297161;
        public static final int wheel_date_picker_year_tv = 2131297162;

        private id() {

        }
    }

    public static final class layout {
        public static final int view_wheel_date_picker = 2131493130;

        private layout() {

        }
    }

    public static final class string {
        public static final int Day = 2131689472;
        public static final int Month = 2131689473;
        public static final int Year = 2131689474;

        private string() {

        }
    }

    public static final class styleable {
        public static final int WheelPicker_wheel_atmospheric = 0;
        public static final int WheelPicker_wheel_curtain = 1;
        public static final int WheelPicker_wheel_curtain_color = 2;
        public static final int WheelPicker_wheel_curved = 3;
        public static final int WheelPicker_wheel_cyclic = 4;
        public static final int WheelPicker_wheel_data = 5;
        public static final int WheelPicker_wheel_indicator = 6;
        public static final int WheelPicker_wheel_indicator_color = 7;
        public static final int WheelPicker_wheel_indicator_size = 8;
        public static final int WheelPicker_wheel_item_align = 9;
        public static final int WheelPicker_wheel_item_space = 10;
        public static final int WheelPicker_wheel_item_text_color = 11;
        public static final int WheelPicker_wheel_item_text_size = 12;
        public static final int WheelPicker_wheel_maximum_width_text = 13;
        public static final int WheelPicker_wheel_maximum_width_text_position = 14;
        public static final int WheelPicker_wheel_same_width = 15;
        public static final int WheelPicker_wheel_selected_item_position = 16;
        public static final int WheelPicker_wheel_selected_item_text_color = 17;
        public static final int WheelPicker_wheel_visible_item_count = 18;
        public static final int[] WheelPicker = new int[] { 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360 };

        private styleable() {
        }
    }
}
