/*
 * Maps country names to flag drawables and falls back to NA, with a generic venue icon, when a
 * name is not known.
 */
package nl.lansaro.fishapp.util;

import nl.lansaro.fishapp.R;

public enum CountryEnum {

    /**
     * NA is the value findEnumByCountry returns when nothing matches, so it must stay.
     */
    NA("NA", R.drawable.ic_venue),
    UNITED_KINGDOM("UK", R.drawable.ic_gb_flag),
    BRAZIL("BRAZIL", R.drawable.ic_br_flag),
    ARGENTINA("ARGENTINA", R.drawable.ic_ar_flag),
    CHILE("CHILE", R.drawable.ic_cl_flag),
    COLOMBIA("COLOMBIA", R.drawable.ic_co_flag),
    MEXICO("MEXICO", R.drawable.ic_mx_flag),
    FRANCE("FRANCE", R.drawable.ic_fr_flag),
    /**
     * The constant is named NETHERLANDES, but lookups must match its string NETHERLANDS.
     */
    NETHERLANDES("NETHERLANDS", R.drawable.ic_nl_flag),
    GERMANY("GERMANY", R.drawable.ic_de_flag),
    CZECH_REPUBLIC("CZECH REPUBLIC", R.drawable.ic_cz_flag),
    POLAND("POLAND", R.drawable.ic_pl_flag),
    ITALY("ITALY", R.drawable.ic_it_flag),
    SPAIN("SPAIN", R.drawable.ic_es_flag),
    AUSTRALIA("AUSTRALIA", R.drawable.ic_au_flag),
    AUSTRIA("AUSTRIA", R.drawable.ic_at_flag),
    SWITZERLAND("SWITZERLAND", R.drawable.ic_ch_flag),
    DENMARK("DENMARK", R.drawable.ic_dk_flag),
    ESTONIA("ESTONIA", R.drawable.ic_ee_flag),
    FINLAND("FINLAND", R.drawable.ic_fi_flag),
    NORWAY("NORWAY", R.drawable.ic_no_flag),
    PORTUGAL("PORTUGAL", R.drawable.ic_pt_flag),
    SWEDEN("SWEDEN", R.drawable.ic_se_flag),
    VENEZUELA("VENEZUELA", R.drawable.ic_ve_flag),
    CANADA("CANADA", R.drawable.ic_ca_flag);

    private String country;
    private int resId;

    CountryEnum(String country, int resId) {
        this.country = country;
        this.resId = resId;
    }

    public String getCountry() {
        return country;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Upper-cases the input and compares it with each country string in declaration order,
     * returning the first exact match. For example, "uk" gives UNITED_KINGDOM, but "United
     * Kingdom" gives NA because the stored string is "UK". A null argument throws
     * NullPointerException from toUpperCase.
     */
    public static CountryEnum findEnumByCountry(String country) {
        CountryEnum ce = NA;
        CountryEnum[] enumArray = CountryEnum.values();
        for (int i = 0; i < enumArray.length; i++) {
            if (enumArray[i].getCountry().equals(country.toUpperCase())) {
                ce = enumArray[i];
                break;
            }
        }
        return ce;
    }
}
