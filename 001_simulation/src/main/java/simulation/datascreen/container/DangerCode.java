package simulation.datascreen.container;

/**
 * Each value packs the class as two hex digits. The high nibble is the main class and the low
 * nibble the subclass, so 0x41 is class 4.1 and 0x10 is class 1 with no subclass.
 */
public enum DangerCode
{
	// 1.number kodu oznacza rodzaj zagrożenia, 2.-3. oznacza niebezpieczeństwo
	EXPLODABLE(0x10), // klasa 1 - materiały wybuchowe
	
	GAS(0x20), // klasa 2 - gazy
	FLAMMABLE_LIQUIDS(0x30), // klasa 3 - ciecze zapalne
	
	FLAMMABLE_SOLIDS(0x41), // klasa 4.1 - materialy zapalne STALE
	SELF_COMBUSTABLE(0x42), // klasa 4.2 - materialy mogace ulegac samozapaleniu
	WATER_COMBUSTABLE(0x43), // klasa 4.3 - materialy wydzielajace gazy palne w kontakcie z woda
	
	OXIDISOR(0x51), // klasa 5.1 - materialy utleniajace
	ORGANIC_PEROXIDES(0x52), // klasa 5.2 - organiczne nadtlenki...
	
	TOXIC(0x61), // klasa 6.1 - subst. trujace
	INFECTIVE(0x62), // klasa 6.2 - subst. zakazne
	
	RADIOACTIVE(0x70), // klasa 7 - subst. radioaktywne
	
	/**
	 * Values of 0x80 and above wrap to negative bytes in the constructor's cast, e.g. 0x80 becomes
	 * -128. Callers of get must pass the same cast byte.
	 */
	CORROSIVE(0x80), // klasa 8 - zracace
	
	MISC(0x90); // klasa 9 - inne niebezpieczne subst.
	
	private final byte value;
	
	private DangerCode(int c)
	{
		this.value = (byte)c;
	}
	
	/**
	 * Linear search over all constants; an unknown byte yields null, not an exception.
	 */
	public static DangerCode get(byte c)
	{
		for (DangerCode code : DangerCode.values())
		{
			if (code.value()==c) return code;
		}
		return null;
	}
	
	public byte value()
	{
		return value;
	}
}
