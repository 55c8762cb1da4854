package presenters;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.CountryCode;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import views.CountryCodeView;

/**
 * Gives the country code screen the regions the app serves, sorted by their pinyin.
 */
public class CountryCodePresenter {
    private static final String[][] REGIONS = {
            {"中國澳門", "00853"}, {"中國香港", "00852"}, {"中國大陸", "0086"}, {"中國台灣", "00886"},
            {"新加坡", "0065"}, {"馬來西亞", "0060"}, {"日本", "0081"}, {"韓國", "0082"}, {"泰國", "0066"},
            {"菲律賓", "0063"}, {"越南", "0084"}, {"印度尼西亞", "0062"}, {"澳大利亞", "0061"},
            {"加拿大", "001"}, {"美國", "001"}, {"英國", "0044"}, {"法國", "0033"}, {"德國", "0049"},
            {"葡萄牙", "00351"}, {"巴西", "0055"}};
    private final CountryCodeView view;

    public CountryCodePresenter(Context context, CountryCodeView view, ReaderApplication app) {
        this.view = view;
    }

    /** page 0 is the whole list. */
    public void loadCountryCodes(int page) {
        view.onLoadStart();
        List<CountryCode> list = new ArrayList<>();
        for (String[] region : REGIONS) {
            list.add(new CountryCode(region[0], region[1]));
        }
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(list, (a, b) -> collator.compare(a.country, b.country));
        view.onCountryCodesLoaded(list);
        view.onLoadFinish();
    }
}
