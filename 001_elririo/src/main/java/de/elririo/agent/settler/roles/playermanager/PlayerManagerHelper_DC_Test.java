/*
 * Builds agent identifiers and their text forms for tests, and writes an identifier's structure to
 * the log. getAID makes an identifier with fixed addresses and one resolver. testDing walks an
 * identifier's name, addresses and resolvers, and goes one level into resolvers that are
 * identifiers themselves.
 */
package de.elririo.agent.settler.roles.playermanager;

import de.elririo.agent.repr.acl.AgentIdentifier;
import de.elririo.agent.repr.common.VTSequence;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.log4j.Logger;

public class PlayerManagerHelper_DC_Test {
	
	private static final String SYSTEM = "testhost.example";
	private static VTSequence ADDRESSES;
	private static VTSequence RESOLVERS;
	private static Logger logger = Logger.getLogger(PlayerManagerHelper_DC_Test.class);
	
	/**
	 * Identifier text forms: the agent name, one resolver agent with its addresses, then the
	 * agent's own addresses, all built around SYSTEM.
	 */
	public static final String NETPLAYER_ONE = "(agent-identifier:name NetGuiPlayerAgent#1@Castle:resolvers (sequence (agent-identifier    :name ams@Castle    :addresses (sequence      http://"+SYSTEM+":3000      x-capatcp://"+SYSTEM+":4711/))):addresses (sequence  http://"+SYSTEM+":3000  x-capatcp://"+SYSTEM+":4711/))";
	public static final String NETPLAYER_TWO = "(agent-identifier:name NetGuiPlayerAgent#2@Castle:resolvers (sequence (agent-identifier    :name ams@Castle    :addresses (sequence      http://"+SYSTEM+":3297      x-capatcp://"+SYSTEM+":4711/))):addresses (sequence  http://"+SYSTEM+":3297  x-capatcp://"+SYSTEM+":4711/))";
	
	/**
	 * These three entries share the same ports and differ only in the agent name.
	 */
	public static final String BANK = "(agent-identifier:name BANK#3@Castle:resolvers (sequence (agent-identifier    :name ams@Castle    :addresses (sequence      http://"+SYSTEM+":3295      x-capatcp://"+SYSTEM+":4712/))):addresses (sequence  http://"+SYSTEM+":3295  x-capatcp://"+SYSTEM+":4712/))";
	public static final String BOARD = "(agent-identifier:name BOARD#4@Castle:resolvers (sequence (agent-identifier    :name ams@Castle    :addresses (sequence      http://"+SYSTEM+":3295      x-capatcp://"+SYSTEM+":4712/))):addresses (sequence  http://"+SYSTEM+":3295  x-capatcp://"+SYSTEM+":4712/))";
	public static final String GAMECONTROL = "(agent-identifier:name GC#5@Castle:resolvers (sequence (agent-identifier    :name ams@Castle    :addresses (sequence      http://"+SYSTEM+":3295      x-capatcp://"+SYSTEM+":4712/))):addresses (sequence  http://"+SYSTEM+":3295  x-capatcp://"+SYSTEM+":4712/))";
	

	
	public static AgentIdentifier getAID(String name){
		String nameAID=name+"@Castle";
		// Each call puts fresh sequences into the static fields, so identifiers from earlier calls
		// keep the sequences they were built with.
		ADDRESSES= new VTSequence();
		try{
			URI uriHttp = new URI("http://testhost.example:3297");
			ADDRESSES.add(uriHttp);
			URI uriCapa= new URI("x-capatcp://testhost.example:4711/");
			ADDRESSES.add(uriCapa);
		}catch (URISyntaxException e){
			e.printStackTrace();
		}
		RESOLVERS=new VTSequence();
		AgentIdentifier aid = new AgentIdentifier();
		aid.setName(nameAID);
		aid.setAddresses(ADDRESSES);
		// The single resolver is an identifier with the same name and addresses as the returned
		// one.
		RESOLVERS.add(aid);
		return new AgentIdentifier(nameAID,ADDRESSES,RESOLVERS);
	}
	
	
	/**
	 * Collects the dump in ausgabe, logs it with a trailing marker and always returns "done". A
	 * null argument logs only the start marker.
	 */
	public static String testDing(AgentIdentifier test) {
		
		String ausgabe="START\n";
		
		if(test!=null){
			ausgabe+="NAME : " + test.getName();
			VTSequence adr = test.getAddresses();
			if(adr!=null){
				ausgabe+="\nDIE SICH ERGEBENEDEN adressen :"+"\n";
				// Each element is printed with its runtime class name, which shows whether the
				// addresses are URIs or other objects.
				for(Object object: adr){
					ausgabe+=object+" ====> ("+object.getClass().getName()+")"+"\n";
				}
			}
			VTSequence res = test.getResolvers();
			if(res!=null){
				ausgabe+="DIE SICH ERGEBENEDEN resolsvers:"+"\n";
				for(Object object: res){
					ausgabe+=object+" ====> ("+object.getClass().getName()+")"+"\n";
					if(object instanceof AgentIdentifier){
						ausgabe+="DIE SICH ERGEBENEDEN contents:"+"\n";
						if(object!=null){
							ausgabe+="NAME : " + ((AgentIdentifier) object).getName();
							adr = ((AgentIdentifier) object).getAddresses();
							if(adr!=null){
								ausgabe+="\nDIE SICH ERGEBENEDEN adressen :"+"\n";
								for(Object objectI: adr){
									ausgabe+=objectI+" ====> ("+objectI.getClass().getName()+")"+"\n";
								}
							}
							// Reassigning res does not change the outer loop, whose iterator came
							// from the original sequence. Nesting stops here, so resolvers of
							// resolvers are listed but not opened.
							res = ((AgentIdentifier) object).getResolvers();
							if(res!=null){
								ausgabe+="DIE SICH ERGEBENEDEN resolsvers:"+"\n";
								for(Object objectI: res){
									ausgabe+=objectI+" ====> ("+objectI.getClass().getName()+")"+"\n";
								}
							}
						}
						ausgabe+="\n"+"--------------------------------";
					}
					
				}
			}
		}
		logger.info(ausgabe+"\n"+"..........................");
		
		return "done";
		
	}
	
}
