/*
 * Describes one server speed-test result as read-only values: where the tested server sits
 * (country, province), which ISP carries it, server details, and round-trip time, loss and
 * disorder figures. The three nested enums turn integer codes into constants through fromInteger.
 * Each fromInteger is a plain switch in which any code without a case label maps to UNKNOWN.
 * Because the codes are sparse and do not follow declaration order, a constant's ordinal() cannot
 * stand in for its code.
 */
package com.tencent.ilivesdk.tools.speedtest;

/**
 * 服务器端测速结果类
 * 封装服务器测速的结果
 */

public interface ILiveSpeedTestResult
{
    /**
     * Nested in an interface, this enum is implicitly public and static, so it is used as
     * ILiveSpeedTestResult.ISP without any instance.
     */
    enum ISP
    {
        DIANXIN,          // 电信
        WANGTONG,         // 网通
        JIAOYU,           // 教育
        YIDONG,           // 移动
        LIANTONG,         // 联通
        TIETONG,          // 铁通
        CHANGCHENGKUANDAI,// 长城宽带
        /**
         * UNKNOWN is declared last yet takes code 0, while codes 1 to 7 are each constant's
         * ordinal plus one, so no constant here has its ordinal as its code.
         */
        UNKNOWN;          // 未知

        /**
         * For example, 5 gives LIANTONG (ordinal 4). 0, negatives and anything above 7 all give
         * UNKNOWN, so the method never throws and never returns null.
         */
        public static ISP fromInteger(int value)
        {
            switch (value)
            {
                // Code 0 is listed explicitly but lands on the same UNKNOWN as the default branch.
                case 0:
                    return UNKNOWN;
                case 1:
                    return DIANXIN;
                case 2:
                    return WANGTONG;
                case 3:
                    return JIAOYU;
                case 4:
                    return YIDONG;
                case 5:
                    return LIANTONG;
                case 6:
                    return TIETONG;
                case 7:
                    return CHANGCHENGKUANDAI;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Province codes come in groups with gaps between them, so the switch below cannot be replaced
     * by indexing values().
     */
    enum Province
    {
        BEIJING,
        TIANJIN,
        HEBEI,
        SHANXI,
        NEIMENG,
        LIAONING,
        JILIN,
        HEILONGJIANG,
        SHANGHAI,
        JIANGSU,
        ZHEJIANG,
        ANHUI,
        FUJIAN,
        JIANGXI,
        SHANDONG,
        HENAN,
        HUBEI,
        HUNAN,
        GUANGDONG,
        GUANGXI,
        HAINAN,
        CHONGQING,
        SICHUAN,
        GUIZHOU,
        YUNNAN,
        XIZANG,
        SHAANXI,
        GANSU,
        QINGHAI,
        NINGXIA,
        XINJIANG,
        TAIWAN,
        XIANGGANG,
        AOMEN,
        UNKNOWN;

        /**
         * Examples: 11 gives BEIJING and 44 gives GUANGDONG, while gaps inside the range such as
         * 16 or 20, and values outside it such as 0, give UNKNOWN.
         */
        public static Province fromInteger(int value)
        {
            switch (value)
            {
                case 11:
                    return BEIJING;
                case 12:
                    return TIANJIN;
                case 13:
                    return HEBEI;
                case 14:
                    return SHANXI;
                case 15:
                    return NEIMENG;
                case 21:
                    return LIAONING;
                case 22:
                    return JILIN;
                case 23:
                    return HEILONGJIANG;
                case 31:
                    return SHANGHAI;
                case 32:
                    return JIANGSU;
                case 33:
                    return ZHEJIANG;
                case 34:
                    return ANHUI;
                case 35:
                    return FUJIAN;
                case 36:
                    return JIANGXI;
                case 37:
                    return SHANDONG;
                case 41:
                    return HENAN;
                case 42:
                    return HUBEI;
                case 43:
                    return HUNAN;
                case 44:
                    return GUANGDONG;
                case 45:
                    return GUANGXI;
                case 46:
                    return HAINAN;
                case 50:
                    return CHONGQING;
                case 51:
                    return SICHUAN;
                case 52:
                    return GUIZHOU;
                case 53:
                    return YUNNAN;
                case 54:
                    return XIZANG;
                case 61:
                    return SHAANXI;
                case 62:
                    return GANSU;
                case 63:
                    return QINGHAI;
                case 64:
                    return NINGXIA;
                case 65:
                    return XINJIANG;
                case 71:
                    return TAIWAN;
                case 91:
                    return XIANGGANG;
                case 92:
                    return AOMEN;
                // Each of the 34 named provinces has exactly one case label, so UNKNOWN is reached
                // only through this default.
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Declaration order starts with CN, USA, SG and MY and is unrelated to the codes. A constant
     * added here without a case label in fromInteger is never returned by it.
     */
    enum Country
    {
        CN,
        USA,
        SG,
        MY,
        AD,    // 安道尔
        AE,    // 阿拉伯联合酋长国
        AF,    // 阿富汗
        AG,    // 安提瓜和巴布达
        AI,    // 安圭拉岛
        AL,    // 阿尔巴尼亚
        AM,    // 亚美尼亚
        AO,    // 安哥拉
        ANTARCTICA,    // 南极洲
        AR,    // 阿根廷
        AT,    // 奥地利
        AU,    // 澳大利亚
        BD,    // 孟加拉国
        BE,    // 比利时
        BR,    // 巴西
        BS,    // 巴哈马
        BY,    // 白俄罗斯
        CA,    // 加拿大
        CH,    // 瑞士
        DE,    // 德国
        DK,    // 丹麦
        EG,    // 埃及
        ES,    // 西班牙
        FI,    // 芬兰
        FR,    // 法国
        GR,    // 希腊
        HK,    // 香港
        ID,    // 印度尼西亚
        IE,    // 爱尔兰
        IN,    // 印度
        IT,    // 意大利
        JP,    // 日本
        KH,    // 柬埔寨
        LK,    // 斯里兰卡
        MO,    // 澳门
        NL,    // 荷兰
        NO,    // 挪威
        PH,    // 菲律宾
        PK,    // 巴基斯坦
        RU,    // 俄罗斯
        TH,    // 泰国
        VN,    // 越南
        GB,    // 英国
        TW,    // 台湾
        NZ,    // 新西兰
        KR,    // 韩国
        UNKNOWN;      // 未知

        /**
         * For example, 156 gives CN, 840 gives USA and 4 gives AF. Each of the 50 named constants
         * has exactly one case, and every other value, including 0, returns UNKNOWN.
         */
        public static Country fromInteger(int value)
        {
            switch (value)
            {
                case 4:
                    return AF;
                case 8:
                    return AL;
                case 10:
                    return ANTARCTICA;
                case 20:
                    return AD;
                case 24:
                    return AO;
                case 28:
                    return AG;
                case 32:
                    return AR;
                case 36:
                    return AU;
                case 40:
                    return AT;
                case 44:
                    return BS;
                case 50:
                    return BD;
                case 51:
                    return AM;
                case 56:
                    return BE;
                case 76:
                    return BR;
                case 112:
                    return BY;
                case 116:
                    return KH;
                case 124:
                    return CA;
                case 144:
                    return LK;
                case 156:
                    return CN;
                case 158:
                    return TW;
                case 208:
                    return DK;
                case 246:
                    return FI;
                case 250:
                    return FR;
                case 276:
                    return DE;
                case 300:
                    return GR;
                case 344:
                    return HK;
                case 356:
                    return IN;
                case 360:
                    return ID;
                case 372:
                    return IE;
                case 380:
                    return IT;
                case 392:
                    return JP;
                case 410:
                    return KR;
                case 446:
                    return MO;
                case 458:
                    return MY;
                case 528:
                    return NL;
                case 554:
                    return NZ;
                case 578:
                    return NO;
                case 586:
                    return PK;
                case 608:
                    return PH;
                case 643:
                    return RU;
                case 660:
                    return AI;
                case 702:
                    return SG;
                case 704:
                    return VN;
                case 724:
                    return ES;
                case 756:
                    return CH;
                case 764:
                    return TH;
                case 784:
                    return AE;
                case 818:
                    return EG;
                case 826:
                    return GB;
                case 840:
                    return USA;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Location and carrier come back as the enum constants above rather than as raw integer codes.
     */
    Country getCountry();

    Province getProvince();

    ISP getISP();

    ILiveServerInfo getServerInfo();

    /**
     * Round-trip time is given as separate average, minimum and maximum ints; this interface fixes
     * no unit and no ordering among them.
     */
    int getAvgRtt();

    int getMinRtt();

    int getMaxRtt();

    /**
     * Loss, like disorder below, is reported as one int for the up direction and one for the down
     * direction.
     */
    int getUpLoss();

    int getDownLoss();

    int getUpDisorder();

    int getDownDisorder();
}
