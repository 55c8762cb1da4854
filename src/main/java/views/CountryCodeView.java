package views;

import com.galvovex.product.memberCenter.beans.CountryCode;

import java.util.List;

/**
 * The country code list screen, as its presenter drives it.
 */
public interface CountryCodeView {
    void onLoadStart();

    void onCountryCodesLoaded(List<CountryCode> countryCodes);

    void onMoreCountryCodesLoaded(List<CountryCode> moreCountryCodes);

    void onRetry();

    void onLoadFinish();
}
