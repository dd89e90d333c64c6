package pellario.audioequalizerlite;


public final class R {
    public static final class anim {
        public static final int splash_anim=0x7f040000;
    }
    public static final class array {
        public static final int colors=0x7f050000;
        public static final int planets=0x7f050002;
        public static final int search_menuModes=0x7f050003;
        public static final int select_dialog_items=0x7f050004;
        public static final int select_dialog_items2=0x7f050005;
        public static final int select_dialog_items3=0x7f050006;
        public static final int entries_list_preference=0x7f050007;
        public static final int entryvalues_list_preference=0x7f050008;
        public static final int songs=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background1=0x7f020000;
        public static final int background10=0x7f020001;
        public static final int background11=0x7f020002;
        public static final int background12=0x7f020003;
        public static final int background13=0x7f020004;
        public static final int background14=0x7f020005;
        public static final int background15=0x7f020006;
        public static final int background16=0x7f020007;
        public static final int background17=0x7f020008;
        public static final int background18=0x7f020009;
        public static final int background19=0x7f02000a;
        public static final int background2=0x7f02000b;
        public static final int background20=0x7f02000c;
        public static final int background3=0x7f02000d;
        public static final int background4=0x7f02000e;
        public static final int background5=0x7f02000f;
        public static final int background6=0x7f020010;
        public static final int background7=0x7f020011;
        public static final int background8=0x7f020012;
        public static final int background9=0x7f020013;
        public static final int droidsplash0001=0x7f020014;
        public static final int droidsplash0002=0x7f020015;
        public static final int droidsplash0003=0x7f020016;
        public static final int droidsplash0004=0x7f020017;
        public static final int droidsplash0005=0x7f020018;
        public static final int droidsplash0006=0x7f020019;
        public static final int droidsplash0007=0x7f02001a;
        public static final int droidsplash0008=0x7f02001b;
        public static final int droidsplash0009=0x7f02001c;
        public static final int droidsplash0010=0x7f02001d;
        public static final int droidsplash0011=0x7f02001e;
        public static final int droidsplash0012=0x7f02001f;
        public static final int droidsplash0013=0x7f020020;
        public static final int droidsplash0014=0x7f020021;
        public static final int droidsplash0015=0x7f020022;
        public static final int droidsplash0016=0x7f020023;
        public static final int droidsplash0017=0x7f020024;
        public static final int droidsplash0018=0x7f020025;
        public static final int droidsplash0019=0x7f020026;
        public static final int droidsplash0020=0x7f020027;
        public static final int droidsplash0021=0x7f020028;
        public static final int droidsplash0022=0x7f020029;
        public static final int droidsplash0023=0x7f02002a;
        public static final int droidsplash0024=0x7f02002b;
        public static final int droidsplash0025=0x7f02002c;
        public static final int droidsplash0026=0x7f02002d;
        public static final int droidsplash0027=0x7f02002e;
        public static final int droidsplash0028=0x7f02002f;
        public static final int droidsplash0029=0x7f020030;
        public static final int droidsplash0030=0x7f020031;
        public static final int droidsplash0031=0x7f020032;
        public static final int droidsplash0032=0x7f020033;
        public static final int droidsplash0033=0x7f020034;
        public static final int droidsplash0034=0x7f020035;
        public static final int droidsplash0035=0x7f020036;
        public static final int droidsplash0036=0x7f020037;
        public static final int droidsplash0037=0x7f020038;
        public static final int droidsplash0038=0x7f020039;
        public static final int droidsplash0039=0x7f02003a;
        public static final int droidsplash0040=0x7f02003b;
        public static final int gallery_photo_1=0x7f02003c;
        public static final int gallery_photo_2=0x7f02003d;
        public static final int gallery_photo_3=0x7f02003e;
        public static final int gallery_photo_4=0x7f02003f;
        public static final int gallery_photo_5=0x7f020040;
        public static final int gallery_photo_6=0x7f020041;
        public static final int gallery_photo_7=0x7f020042;
        public static final int gallery_photo_8=0x7f020043;
        public static final int ic_dialog_email=0x7f020044;
        public static final int ic_menu_android_market=0x7f020045;
        public static final int ic_menu_help=0x7f020046;
        public static final int ic_menu_info_details=0x7f020047;
        public static final int ic_menu_manage=0x7f020048;
        public static final int ic_menu_preferences=0x7f020049;
        public static final int ic_menu_share=0x7f02004a;
        public static final int ic_menu_star=0x7f02004b;
        public static final int icon=0x7f02004c;
        public static final int introappmyphone=0x7f02004d;
        public static final int launchsunfull=0x7f02004e;
        public static final int main_image=0x7f02004f;
        public static final int pic1=0x7f020050;
        public static final int pic2=0x7f020051;
        public static final int pic3=0x7f020052;
        public static final int pic4=0x7f020053;
        public static final int pic5=0x7f020054;
    }
    public static final class id {
        public static final int TextView01=0x7f09002d;
        public static final int adMobAd=0x7f090031;
        public static final int adjScore=0x7f090034;
        public static final int advertContinueButton=0x7f090002;
        public static final int apps=0x7f090005;
        public static final int backgroundImageGallery=0x7f090021;
        public static final int backgroundRadioGroup=0x7f09001c;
        public static final int backgroundimage=0x7f09002f;
        public static final int bars=0x7f09001a;
        public static final int beachMakiLink=0x7f090001;
        public static final int cells=0x7f09001b;
        public static final int clock1=0x7f090030;
        public static final int clockFormatRB01=0x7f090019;
        public static final int clockFormatRadioGroup=0x7f090018;
        public static final int color=0x7f09001d;
        public static final int countDown=0x7f090032;
        public static final int facebook=0x7f090007;
        public static final int gameFrame=0x7f09002e;
        public static final int gameSettings=0x7f090033;
        public static final int games=0x7f090035;
        public static final int happyOrSadSun=0x7f090000;
        public static final int hidingOff=0x7f090028;
        public static final int hidingOn=0x7f090027;
        public static final int hidingRadioGroup=0x7f090026;
        public static final int image=0x7f09001e;
        public static final int introFrame=0x7f090003;
        public static final int itemString_clockBackground=0x7f090020;
        public static final int itemString_clockDigitSizing=0x7f090015;
        public static final int itemString_clockFormat=0x7f090011;
        public static final int otherApps=0x7f09000a;
        public static final int pic1=0x7f090004;
        public static final int rules=0x7f090036;
        public static final int seekBins=0x7f090012;
        public static final int seekVolume=0x7f090016;
        public static final int settings=0x7f090009;
        public static final int settingsContinueButton=0x7f090029;
        public static final int shadowImageGallery=0x7f090025;
        public static final int shadowRadioGroup=0x7f090022;
        public static final int shadow_off=0x7f090024;
        public static final int shadow_on=0x7f090023;
        public static final int shareWithFriends=0x7f09000b;
        public static final int splash=0x7f09002a;
        public static final int tabItem_clcokDigitSizing=0x7f090014;
        public static final int tabItem_clockBackground=0x7f09001f;
        public static final int tabItem_clockFormat=0x7f090010;
        public static final int tabLayout_clockSettings=0x7f09000e;
        public static final int tabTitleString_clockSettings=0x7f09000f;
        public static final int txtBins=0x7f090013;
        public static final int txtVolume=0x7f090017;
        public static final int visualize=0x7f090006;
        public static final int volumeMiddle=0x7f09002c;
        public static final int volumeTop=0x7f09002b;
        public static final int webpage=0x7f090008;
        public static final int widget28=0x7f09000c;
        public static final int widget60=0x7f09000d;
    }
    public static final class layout {
        public static final int advert=0x7f030000;
        public static final int attrs=0x7f030001;
        public static final int main=0x7f030002;
        public static final int menu_default=0x7f030003;
        public static final int settings=0x7f030004;
        public static final int splash_layout=0x7f030005;
        public static final int visualize=0x7f030006;
    }
    public static final class menu {
        public static final int gamemenu=0x7f080000;
        public static final int intromenu=0x7f080001;
    }
    public static final class string {
        public static final int alarmPreview=0x7f07000b;
        public static final int alarmSettings=0x7f070007;
        public static final int alarmSound=0x7f070009;
        public static final int alarmSpinner=0x7f07000c;
        public static final int alarmTime=0x7f070008;
        public static final int alarmVolume=0x7f07000a;
        public static final int app_name=0x7f070001;
        public static final int clockBackground=0x7f070005;
        public static final int clockDisplaySize=0x7f070004;
        public static final int clockFormat=0x7f070003;
        public static final int clockSettings=0x7f070002;
        public static final int hello=0x7f070000;
        public static final int soothPreview=0x7f070011;
        public static final int soothSettings=0x7f07000d;
        public static final int soothSound=0x7f07000e;
        public static final int soothSpinner=0x7f07000f;
        public static final int soothVolume=0x7f070010;
        public static final int testing=0x7f070006;
    }
    public static final class style {
        public static final int MyTheme=0x7f060000;
        public static final int WindowTitleBackground=0x7f060001;
    }
    public static final class styleable {
        public static final int[] Gallery1={
            0x0101004c
        };
        public static final int Gallery1_android_galleryItemBackground=0;
    }
}
