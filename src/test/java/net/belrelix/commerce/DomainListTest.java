/*
 * Checks DomainList through its public calls: the regex built from added domains matches each
 * domain and its subdomains but not lookalikes, reading that regex back gives wildcard entries and
 * the same regex, the TLD is the text after the dot, and addDomain refuses bad input. Each test
 * builds its own lists, so no state is shared.
 */
package net.belrelix.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/**
 * Tests the jobs of {@link DomainList} and the rules they rest on
 */
public class DomainListTest {

	@Test
	public void regExMatchesDomainsAndSubdomainsOnly() {
		final DomainList list = new DomainList();
		list.addDomain("shop.com");
		list.addDomain("belrelix.de");
		final String regex = list.getRegEx();
		for (String host : new String[] { "shop.com", "www.shop.com", "belrelix.de" })
			assertTrue(host, host.matches(regex));
		// These hosts show that the pattern is anchored at a dot before the domain and at the end
		// of the host, and that it never matches an empty host.
		for (String host : new String[] { "evilshop.com", "shop.com.evil.org", "" })
			assertFalse(host, host.matches(regex));
	}

	@Test
	public void regExIsReadBackAsWildcardDomains() {
		final DomainList list = new DomainList();
		list.addDomain("shop.com");
		list.addDomain("belrelix.de");
		final DomainList read = new DomainList(list.getRegEx());
		assertEquals(Arrays.asList("*.shop.com", "*.belrelix.de"), read.getDomains());
		assertEquals(2, read.getNumDomains());
		assertEquals(list.getRegEx(), read.getRegEx());
		// A hand-written regex of the same shape is also parsed, giving one wildcard entry.
		assertEquals(Arrays.asList("*.shop.com"), new DomainList("^(.*\\.)?shop\\.com$").getDomains());
		// The regex of an empty list reads back as no domains.
		assertEquals(0, new DomainList(new DomainList().getRegEx()).getNumDomains());
	}

	@Test
	public void tldIsTakenAfterTheDot() {
		assertEquals("de", DomainList.getTldFromDomain("google.de"));
		assertEquals("", DomainList.getTldFromDomain("localhost"));
	}

	@Test
	public void addDomainRefusesBadInput() {
		final String[] bad = { null, " ", "localhost", "www.shop.com", "sh(o)p.com", "*.shop.com", "shop.com|evil" };
		for (String domain : bad) {
			try {
				new DomainList().addDomain(domain);
				fail("accepted " + domain);
			} catch (IllegalArgumentException expected) {
				// refused as it should be
			}
		}
		final DomainList list = new DomainList();
		list.addDomain("www.shop.com", true, false);
		list.addDomain("localhost", false);
		assertEquals(2, list.getNumDomains());
	}

}
