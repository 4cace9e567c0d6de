package net.belrelix.commerce;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.validator.GenericValidator;

/**
 * Encapsulates list of domains
 */
public class DomainList {

	/** Prefix to allow sub domains in regex */
	private static final String DOMAIN_PREFIX = "(.*\\.)?";

	/** List to store the domains */
	private final List<String> domains;

	/**
	 * Initializes a new list of domains from a regex
	 * @param regex The regex
	 */
	public DomainList(String regex) {
		this();
		domains.addAll(extractDomains(regex));
	}

	/**
	 * Initializes a new instance of this class
	 */
	public DomainList() {
		domains = new ArrayList<String>();
	}

	/**
	 * Returns the number of domains in the list
	 * @return Number of domains
	 */
	public int getNumDomains() {
		return domains.size();
	}

	/**
	 * Gets a copy of the domains in this domain list. Domains extracted
	 * from a regex are wildcard domains such as *.domain.com
	 * @return Domains in list
	 */
	public List<String> getDomains() {
		// Callers get a copy, so changing the returned list leaves this one unchanged.
		return new ArrayList<String>(this.domains);
	}

	/**
	 * Adds a domain if it is not empty and not null. Domain must be
	 * in format: domain.com and subdomains are automatically added.
	 * @param domain Domain to add
	 * @param assureIncludeDot Determines whether domain must include dot (.)
	 * @param assureSingleDot Determines whether domain must not include more than one dot (.)
	 */
	public void addDomain(String domain, boolean assureIncludeDot, boolean assureSingleDot) {
		if (GenericValidator.isBlankOrNull(domain))
			throw new IllegalArgumentException("Domain must not be null or empty");
		if (assureIncludeDot && !domain.contains("."))
			throw new IllegalArgumentException("Domain must consist of top and second level domain");
		// Equal first and last dot positions mean at most one dot; with no dot both are -1, so
		// this check alone still passes.
		if (assureSingleDot && domain.indexOf(".") != domain.lastIndexOf("."))
			throw new IllegalArgumentException("There must be exactly one dot (.) in the domain name");
		// Rejects regex metacharacters, since getRegEx escapes only dots and the domain is
		// inserted into the pattern otherwise unchanged.
		if (domain.matches(".*[\\*\\[\\]\\{\\}\\(\\)\\?\\+\\|\\^\\$\\\\].*"))
			throw new IllegalArgumentException("Invalid characters in domain name");
		domains.add(domain);
	}

	/**
	 * Adds a domain if it is not empty and not null. Domain must be
	 * in format: domain.com and subdomains are automatically added.
	 * @param domain Domain to add
	 * @param assureIncludeDot Determine whether domain must include dot (.)
	 */
	public void addDomain(String domain, boolean assureIncludeDot) {
		addDomain(domain, assureIncludeDot, true);
	}

	/**
	 * Adds a domain if it is not empty and not null. Domain must be
	 * in format: domain.com and subdomains are automatically added.
	 * @param domain Domain to add
	 */
	public void addDomain(String domain) {
		addDomain(domain, true, true);
	}

	/**
	 * Generates a regular expression from the list of domains. The regular
	 * expression contains all domains and their sub domains.
	 * @return Regular expression
	 */
	public String getRegEx() {

		final StringBuilder sb = new StringBuilder();
		sb.append("^(");

		int i = 0;
		for (String domain : domains) {

			// Separators go only between entries, so the pattern has no empty alternative that
			// would match an empty host.
			if (i > 0) {
				sb.append("|");
			}

			// Each domain becomes "(.*\.)?domain\.com", matching the bare domain and any of its
			// subdomains; a wildcard domain "*.domain.com" read from a regex loses its "*." first.
			sb.append(DOMAIN_PREFIX + (domain.startsWith("*.") ? domain.substring(2) : domain).replace(".", "\\."));

			i++;

		}

		// With no domains the result is "^()$", which matches only the empty string.
		sb.append(")$");

		return sb.toString();

	}

	/**
	 * Extracts the domains from a regular expression built
	 * by this domain list.
	 * @param regex The regular expression
	 * @return List of all domains in the regex
	 */
	private List<String> extractDomains(String regex) {

		final List<String> result = new ArrayList<String>();

		if (regex.endsWith(")$")) {
			regex = regex.substring(0, regex.length() - 2);
			// Strips the leading "^(" that getRegEx writes before the first domain; the trailing
			// ")$" was cut off just above.
			regex = regex.substring(2);
		} else if (regex.endsWith("$")) {
			regex = regex.substring(0, regex.length() - 1);
			// A regex ending only in "$" is taken to start with a single "^", so one character is
			// cut from each end.
			regex = regex.substring(1);
		}

		String[] tokens = regex.split("\\|");
		for (String token : tokens) {

			if (GenericValidator.isBlankOrNull(token))
				continue;

			// remove (.*\.)?
			if (token.startsWith(DOMAIN_PREFIX)) {
				token = token.substring(DOMAIN_PREFIX.length());
			}

			// unescape dots and mark as wildcard domain
			// domain\.com ==> *.domain.com

			final String domain = "*." + token.replace("\\.", ".");
			result.add(domain);

		}

		return result;

	}

	/**
	 * Returns the TLD from the specified domain. For example,
	 * the TLD of 'google.de' is 'de'
	 * @param domain Domain to get the TLD from
	 * @return TLD
	 */
	public static String getTldFromDomain(String domain) {
		final int start = domain.indexOf(".");
		if (start == -1) {
			return "";
		}
		// Everything after the first dot is returned, so "a.b.de" gives "b.de", not "de".
		return domain.substring(start + 1);
	}

}
