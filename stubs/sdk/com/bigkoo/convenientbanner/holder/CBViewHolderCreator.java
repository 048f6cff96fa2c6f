/*
 * Stand-in for the ConvenientBanner library's page holder factory (the library is not served).
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    /** Called once per banner page. */
    H createHolder();
}
