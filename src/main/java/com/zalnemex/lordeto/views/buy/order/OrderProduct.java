/*
 * Plain holder for one order product: a name, a population flag, a product id, a total, a sale
 * amount with a sale type, a duration and a super-VIP flag. Callers fill it through setters and
 * read it back through getters; duration has only a setter here.
 */
package com.zalnemex.lordeto.views.buy.order;

public class OrderProduct {

        private String name;
        /**
         * Only set and read; nothing in this class derives it from the other fields.
         */
        private boolean population;
        // 产品id
        private String pid;
        private double total;
        /**
         * Stored separately from total; the class never computes one from the other.
         */
        private double sale;
        private String saleType;
        private long duration;
        /**
         * The field keeps the "is" prefix, so the bean-style accessors come out as setSuperVip and
         * isSuperVip.
         */
        private boolean isSuperVip;

        public String getName() {
                return name;
        }

        public void setSale(double sale) {
                this.sale = sale;
        }

        public void setDuration(long duration) {
                this.duration = duration;
        }

        public void setName(String name) {
                this.name = name;
        }

        public void setPopulation(boolean population) {
                this.population = population;
        }

        public String getPid() {
                return pid;
        }

        public void setTotal(double total) {
                this.total = total;
        }

        public void setPid(String pid) {
                this.pid = pid;
        }

        public void setSuperVip(boolean superVip) {
                isSuperVip = superVip;
        }

        public double getSale() {
                return sale;
        }

        public void setSaleType(String saleType) {
                this.saleType = saleType;
        }

        public String getSaleType() {
                return saleType;
        }

        public double getTotal() {
                return total;
        }

        public boolean isPopulation() {
                return population;
        }

        public boolean isSuperVip() {
                return isSuperVip;
        }
}
