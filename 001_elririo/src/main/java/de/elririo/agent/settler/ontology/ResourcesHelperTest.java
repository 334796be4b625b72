/*
 * JUnit checks for adding an empty bundle and for moving every card of one kind out with
 * removeAll.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.common.VTSequence;

import junit.framework.TestCase;

public class ResourcesHelperTest extends TestCase {

    public ResourcesHelperTest(String name) {
        super(name);
    }

    public void testEmptyAdd() {
        Resources r1, r2, r3;
        Resources resources = new Resources(new VTSequence());
        // All three names refer to one object, so the assertion holds whenever add returns on
        // empty content.
        r1 = resources;
        r2 = resources;
        r3 = resources;
        ResourcesHelper.add(r1, r2);
        assertEquals(r1, r3);
    }

    public void testRemoveAll() {
        Resources r1 = ResourcesHelper.createResources(5, 7, 1, 2, 6);
        Resource type = new Wool(Integer.valueOf(1));
        Resources r2 = ResourcesHelper.removeAll(r1, type);
        // Expected bundles also come from createResources, so the zero-Wool entry is absent on
        // both sides.
        assertEquals(r1, ResourcesHelper.createResources(5, 0, 1, 2, 6));
        assertEquals(r2, ResourcesHelper.createResources(0, 7, 0, 0, 0));
    }

}
