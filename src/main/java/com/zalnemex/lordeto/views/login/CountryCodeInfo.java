/*
 * Country entry with a Chinese name, an English name, a locale and a numeric dialling code,
 * exposed only through getters.
 */
package com.zalnemex.lordeto.views.login;

public class CountryCodeInfo {
        private String zh;
        private String locale;
        private String en;
        /**
         * Boxed so a missing code can stay null; CountryCodeItem shows null as a blank.
         */
        private Integer code;

        public Integer getCode() {
                return code;
        }

        public String getEn() {
                return en;
        }

        public String getLocale() {
                return locale;
        }

        public String getZh() {
                return zh;
        }
}
