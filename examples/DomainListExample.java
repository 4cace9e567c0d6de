import net.belrelix.commerce.DomainList;

/**
 * Builds a domain list from the arguments, prints its regex, the domains read
 * back from that regex and the TLD of each argument
 */
public class DomainListExample {

	public static void main(String[] args) {
		final DomainList list = new DomainList();
		// addDomain throws IllegalArgumentException for a refused argument; its message is printed
		// and the program exits with status 1.
		try {
			for (String domain : args)
				list.addDomain(domain);
		} catch (IllegalArgumentException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
		final String regex = list.getRegEx();
		System.out.println("RegEx:   " + regex);
		// The regex read back yields each domain prefixed with "*.".
		System.out.println("Domains: " + new DomainList(regex).getDomains());
		for (String domain : args)
			System.out.println("TLD of " + domain + ": " + DomainList.getTldFromDomain(domain));
	}

}
