/*
 * Holds a gross, net and VAT amount as one immutable triple of BigDecimal values. Add, subtract
 * and negate work on each of the three components separately and return a new instance, leaving
 * both operands unchanged.
 */
package com.zalvonex.android.core;

import java.math.BigDecimal;

/**
 * Gross amount, net amount and VAT amount.
 */
public class GrossNetVat {

    /**
     * Shared starting value for sums, such as folding add over a list; it can be shared because
     * the fields are final and BigDecimal is immutable.
     */
    public static final GrossNetVat ZERO = new GrossNetVat(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);

    private final BigDecimal grossAmount;
    private final BigDecimal netAmount;
    private final BigDecimal vatAmount;

    /**
     * Constructor.
     *
     * @param grossAmount Gross amount
     * @param netAmount   Net amount
     * @param vatAmount   VAT amount
     */
    public GrossNetVat(BigDecimal grossAmount, BigDecimal netAmount, BigDecimal vatAmount) {
        // The constructor does not check that gross equals net plus VAT, so callers must keep that
        // relation themselves.
        Check.notNull(grossAmount);
        Check.notNull(netAmount);
        Check.notNull(vatAmount);

        this.grossAmount = grossAmount;
        this.netAmount = netAmount;
        this.vatAmount = vatAmount;
    }

    public GrossNetVat add(GrossNetVat grossNetVat) {
        Check.notNull(grossNetVat);

        return new GrossNetVat(grossAmount.add(grossNetVat.grossAmount), netAmount.add(grossNetVat.netAmount),
                vatAmount.add(grossNetVat.vatAmount));
    }

    public BigDecimal getGrossAmount() {
        return grossAmount;
    }

    public BigDecimal getNetAmount() {
        return netAmount;
    }

    public BigDecimal getVatAmount() {
        return vatAmount;
    }

    public GrossNetVat negate() {
        return new GrossNetVat(grossAmount.negate(), netAmount.negate(), vatAmount.negate());
    }

    /**
     * Component-wise, so (119, 100, 19) minus (11.9, 10, 1.9) gives (107.1, 90, 17.1).
     */
    public GrossNetVat subtract(GrossNetVat grossNetVat) {
        Check.notNull(grossNetVat);

        return new GrossNetVat(grossAmount.subtract(grossNetVat.grossAmount), netAmount.subtract(grossNetVat.netAmount),
                vatAmount.subtract(grossNetVat.vatAmount));
    }
}
