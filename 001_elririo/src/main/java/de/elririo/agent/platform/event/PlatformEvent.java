package de.elririo.agent.platform.event;

import de.elririo.agent.platform.Platform;
import de.elririo.agent.platform.PlatformServiceFinder;
import de.elririo.net.NetInstance;

/**
 * This is the base class for all Platform specific events.
 */
public class PlatformEvent {
    
    private String platformService;
    private String platformName;
    
    /**
     * Only the service and platform names are stored. getPlatformNet and getPlatformObject look
     * the platform up through the service on each call, not when the event is created.
     */
    public PlatformEvent(String service, String name) {
        platformService = service;
        platformName = name;
    }
    
    /**
     * Returns the name of the concerning platform.
     * @return the Platform Name
     */
    public String getPlatformName() {
        return platformName;
    }

    public NetInstance getPlatformNet()
    {
    	return PlatformServiceFinder.getPlatformService(platformService).
        getPlatformNet(platformName);
    }
    
    /**
     * Returns the object of the concerning platform.
     * @return the Platform Object
     */
    public Platform getPlatformObject() {
    	return PlatformServiceFinder.getPlatformService(platformService).
                    getPlatformObject(platformName);
    	}

}
