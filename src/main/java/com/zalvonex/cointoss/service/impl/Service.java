/*
 * Holds a single CoinServiceImpl for the whole process and returns it as a CoinService through
 * coin().
 */
package com.zalvonex.cointoss.service.impl;

import android.content.Context;

import com.zalvonex.android.core.Check;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.service.CoinService;

public final class Service
{
    public static final CoinServiceImpl instance;

    /**
     * Runs on first use of Service, so HeadsOrTailsApplication.getContext() must already be
     * non-null by then.
     */
    static
    {
        Context context = HeadsOrTailsApplication.getContext();
        Check.notNull(context);
        instance = new CoinServiceImpl(context);
    }

    public static CoinService coin()
    {
        return instance;
    }
}
