/*
 * Does arithmetic on Resources bundles: building them from five counts or from configuration
 * properties, adding, subtracting, testing coverage, splitting into single cards and printing.
 * Most operations end with normalize, which merges entries of the same class and drops zero
 * amounts, so a normalized bundle has at most one entry per kind. The per-kind getters depend on
 * that and read only the first match. Subtraction adds a negated copy, and subsumes tests that the
 * difference has no negative amount.
 */
package de.elririo.agent.settler.ontology;

import de.elririo.agent.repr.common.VTSequence;
import de.elririo.agent.settler.SettlerPlugin;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class ResourcesHelper {

    public ResourcesHelper() {
    }

    /**
     * Zero counts are removed by normalize, so createResources(3, 0, 0, 0, 0) holds only a Wood
     * entry of 3.
     */
    public static Resources createResources(int wood, int wool, int grain, int brick, int ore) {
        List<Resource> l = new ArrayList<Resource>();
        l.add(new Wood(Integer.valueOf(wood)));
        l.add(new Wool(Integer.valueOf(wool)));
        l.add(new Grain(Integer.valueOf(grain)));
        l.add(new Brick(Integer.valueOf(brick)));
        l.add(new Ore(Integer.valueOf(ore)));
        Resources ret = new Resources(new VTSequence(l));
        normalize(ret);
        return ret;
    }

    private static List<Resource> getContent(Resources res) {
        return res.getAllContent().asList();
    }

    //// apply algebraic operations
    // unify resource elements that have the same type
    // and drop elements whose amount is zero
    @SneakyThrows
    public static void normalize(Resources res) {
        List<Resource> resList = getContent(res);
        // j runs down from the end, so removing index j never shifts an element not yet compared
        // with i. Example: [Wood 2, Wool 0, Wood 3] merges index 2 into index 0 as Wood 5, and the
        // zero pass then leaves [Wood 5].
        for (int i = 0; i < resList.size(); i++) {
            for (int j = resList.size() - 1; j > i; j--) {
                if (resList.get(i).getClass() == resList.get(j).getClass()) {
                    int amount = resList.get(i).getAmount() + resList.get(j).getAmount();
                    // The merged amount goes on a clone that replaces the element at i, not on
                    // that element itself.
                    Resource resource = (Resource)resList.get(i).clone();
                    resource.setAmount(amount);
                    resList.set(i, resource);
                    resList.remove(j);
                }
            }
        }

        // Scans backwards so a removal does not skip the next element.
        for (int i = resList.size() - 1; i >= 0; i--) {
            if (resList.get(i).getAmount() == 0) {
                resList.remove(i);
            }
        }
        res.setContent(new VTSequence(resList));
    }

    public static int getTotalAmount(Resources res) {
        List<Resource> resList = getContent(res);
        int amount = 0;
        for (int i = 0; i < resList.size(); i++) {
            amount += ((Resource) resList.get(i)).getAmount();
        }
        return amount;
    }

    public static void add(Resources r1,
                           Resources r2) {
        // r1 gets the combined list and is then normalized, so Wood 2 plus Wood 3 gives Wood 5; r2
        // is only read.
        List<Resource> resList = new ArrayList<Resource>(getContent(r1));
        resList.addAll(getContent(r2));
        r1.setContent(new VTSequence(resList));
        normalize(r1);
    }

    public static void add(Resources r1,
                           Resource r2) {
        r1.addContent(r2);
        normalize(r1);
    }

    // calc -r
    @SneakyThrows
    private static Resources invert(Resources r) {
        List<Resource> resList = new ArrayList<Resource>(getContent(r));
        for (int i = 0; i < resList.size(); i++) {
            // Each element is replaced by a clone with the negated amount, so Ore 2 becomes Ore -2
            // in the returned bundle.
            int amount = -resList.get(i).getAmount();
            Resource resource = (Resource)resList.get(i).clone();
            resource.setAmount(amount);
            resList.set(i, resource);
        }
        return new Resources(new VTSequence(resList));
    }

    // calc  r1 - r2
    public static void sub(Resources r1,
                           Resources r2) {
        // Kinds that r1 lacks end up negative: {Wood 1} minus {Ore 2} gives {Wood 1, Ore -2}.
        add(r1, invert(r2));
    }

    private static boolean isPositive(Resources r) {
        List<Resource> resList = new ArrayList<Resource>(getContent(r));
        for (int i = 0; i < resList.size(); i++) {
            // An empty bundle counts as positive.
            if ((resList.get(i)).getAmount() < 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean subsumes(Resources r1,
                                   Resources r2) {
        // {Wool 7} subsumes {Wool 1}, since the difference Wool 6 is not negative; {Wood 1} does
        // not subsume {Ore 2}.
        Resources r = new Resources(r1.getAllContent());
        sub(r, r2);
        return isPositive(r);
    }

    public static Resources removeAll(Resources res,
                                      Resource type) {
        Resources ret = new Resources();
        // Storing an empty sequence first gives ret content, which add reads.
        ret.addAllContent(new VTSequence());
        Resources toRemove = new Resources();
        // The passed type object itself is set to amount 1 and used as the one-card unit.
        type.setAmount(1);
        toRemove.addContent(type);
        // Moves one card per pass while res still covers it: Wool 7 takes seven passes, leaving no
        // Wool in res and Wool 7 in ret; with none in res, ret stays empty.
        while (subsumes(res, toRemove)) {
            sub(res, toRemove);
            add(ret, toRemove);
        }
        normalize(ret);
        normalize(res);
        return ret;
    }

    public static int getGrainAmount(Resources res) {
        VTSequence vt = res.getAllContent();
        // Needs content to be set and only reads the first Grain entry, so it relies on a
        // normalized bundle; returns 0 when no Grain is present.
        for (Object object : vt) {
            if (object instanceof Grain) {
                return ((Grain) object).getAmount();
            }
        }
        return 0;
    }

    public static int getBrickAmount(Resources res) {
        VTSequence vt = res.getAllContent();
        for (Object object : vt) {
            if (object instanceof Brick) {
                return ((Brick) object).getAmount();
            }
        }
        return 0;
    }

    public static int getOreAmount(Resources res) {
        VTSequence vt = res.getAllContent();
        for (Object object : vt) {
            if (object instanceof Ore) {
                return ((Ore) object).getAmount();
            }
        }
        return 0;
    }

    public static int getWoodAmount(Resources res) {
        VTSequence vt = res.getAllContent();
        for (Object object : vt) {
            if (object instanceof Wood) {
                return ((Wood) object).getAmount();
            }
        }
        return 0;
    }

    public static int getWoolAmount(Resources res) {
        VTSequence vt = res.getAllContent();
        for (Object object : vt) {
            if (object instanceof Wool) {
                return ((Wool) object).getAmount();
            }
        }
        return 0;
    }

    @SneakyThrows
    public static Resources getResourcesAsSingleCards(Resources res) {
        Resources result = new Resources();
        VTSequence vt = res.getAllContent();
        for (Object object : vt) {
            Resource r = (Resource) object;
            // An amount of 3 adds three clones of amount 1, and zero or negative amounts add none;
            // addContent does not normalize, so the cards stay separate.
            for (int i = 0; i < r.getAmount(); i++) {
                Resource card =
                        (Resource)r.clone();
                card.setAmount(1);
                result.addContent(card);
            }
        }
        return result;
    }

    private static Resource getResourcesPropertyHelper(String prop, Resource r) {
        // The key is prop, a dot and the lowercased frame name; a negative property value is
        // stored as 0.
        int amount = SettlerPlugin.getIntProperty(prop + "." + r.getFrame().toLowerCase());
        if (amount < 0) {
            amount = 0;
        }
        r.setAmount(amount);
        return r;
    }

    /**
     * returns the resource properties 'prop.wood', 'prop.wool', ...
     * as a resources object
     */
    public static Resources getResourcesProperty(String prop) {
        Resources retval = new Resources();
        // add normalizes after each entry, so kinds configured as 0 are absent from the result.
        add(retval, getResourcesPropertyHelper(prop, new Wood()));
        add(retval, getResourcesPropertyHelper(prop, new Wool()));
        add(retval, getResourcesPropertyHelper(prop, new Brick()));
        add(retval, getResourcesPropertyHelper(prop, new Ore()));
        add(retval, getResourcesPropertyHelper(prop, new Grain()));
        return retval;
    }

    public static String resourcesToString(Resources resources) {
        String result = "";
        int wool = getWoolAmount(resources);
        int brick = getBrickAmount(resources);
        int wood = getWoodAmount(resources);
        int ore = getOreAmount(resources);
        int grain = getGrainAmount(resources);
        // Prints in the order wool, brick, wood, ore, grain, each part ending in a space: 2 wool
        // and 1 ore give "2 Wool 1 Ore ". "nothing " appears only when all five are 0.
        if (wool > 0)
            result += wool + " Wool ";
        if (brick > 0)
            result += brick + " Brick ";
        if (wood > 0)
            result += wood + " Wood ";
        if (ore > 0)
            result += ore + " Ore ";
        if (grain > 0)
            result += grain + " Grain ";
        if (wool == 0 && brick == 0 && wood == 0 && ore == 0 && grain == 0)
            result += "nothing ";

        return result;
    }

    public static String resourcesToShortString(Resources resources) {
        String result = "";
        int wool = getWoolAmount(resources);
        int brick = getBrickAmount(resources);
        int wood = getWoodAmount(resources);
        int ore = getOreAmount(resources);
        int grain = getGrainAmount(resources);
        // Each part starts with a space, so ore 1 and wool 2 give " O1 W2"; the all-zero case
        // yields "no resources " instead.
        if (ore > 0)
            result += " O" + ore;
        if (grain > 0)
            result += " G" + grain;
        if (wool > 0)
            result += " W" + wool;
        if (brick > 0)
            result += " B" + brick;
        if (wood > 0)
            result += " T" + wood;
        if (wool == 0 && brick == 0 && wood == 0 && ore == 0 && grain == 0)
            result += "no resources ";
        return result;
    }
}
