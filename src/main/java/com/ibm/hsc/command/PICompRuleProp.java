/*
 * Decides whether one named property differs between two SystemObjects, where true always means
 * "different". compare reads the property's value lists from both objects and applies the
 * existence rule from isMustExist. It then applies the list-size rule from getCompListSizeRule and
 * dispatches on _compPropType to a type helper. For numeric types, a compare rule of "Equals"
 * sends both lists to compPropertiesList; any other rule orders only the first value of each list.
 * specialPropCompare instead returns PICompRulesResult entries for the deviceClass key (with a
 * feature-code fallback) and for the size and memory keys, which propertyCompareSize scales by
 * their size_metric before an integer compare. Tracing is balanced by pushing on entry and popping
 * on each return path.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.types.BooleanType;
import com.ibm.p2v.csdml.types.ByteType;
import com.ibm.p2v.csdml.types.DateType;
import com.ibm.p2v.csdml.types.DecimalType;
import com.ibm.p2v.csdml.types.DefaultType;
import com.ibm.p2v.csdml.types.DoubleType;
import com.ibm.p2v.csdml.types.FloatType;
import com.ibm.p2v.csdml.types.IntegerType;
import com.ibm.p2v.csdml.types.LongType;
import com.ibm.p2v.csdml.types.ShortType;
import com.ibm.p2v.csdml.types.StringType;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.MemoryPool;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

/**
 * One compare rule bound to a single property name, value type and compare rule string, with the
 * existence and list-size settings held by PICompRule.
 */
public class PICompRuleProp extends PICompRule implements Serializable {

    /**
     * Selects which type helper compare uses; null or an unlisted type matches no instanceof test,
     * so compare reports the property as not different.
     */
    private DefaultType _compPropType = null;
    /**
     * Read by the numeric helpers: "Equals" selects list matching, "GreaterThanEquals" flags a
     * difference when the first value is smaller, and any other string flags a difference when the
     * first value is larger.
     */
    private String _compPropRule = "";
    /**
     * Key passed to SystemObject.getPropertyValues on both objects; specialPropCompare also
     * matches it against the key constants below to pick a special compare.
     */
    private String _compPropName = "";
    public static final String NotFound = "NotFound";
    /**
     * Property keys recognised by specialPropCompare and its helpers; featureCode and size_metric
     * are read as companion properties rather than as rule keys.
     */
    public static final String deviceClass = "deviceClass";
    public static final String featureCode = "featureCode";
    public static final String size = "size";
    /**
     * The three memory keys share the size path with size, so each is scaled by the object's
     * size_metric before comparing.
     */
    public static final String Memory_min = "min";
    public static final String Memory_desired = "desired";
    public static final String Memory_max = "max";
    public static final String size_metric = "size_metric";

    

    /**
     * List-size rule values tested in compare; the numeric helpers test the same strings as
     * literals, so a change here must be mirrored there.
     */
    public static final String Equals = "Equals";
    public static final String LessOrEquals = "LessThanEquals";
    public static final String GreaterOrEquals = "GreaterThanEquals";

    public PICompRuleProp (DefaultType type, String propName, String propName_label, String compRule, String listCompRule, boolean specialPropCompare, 
                     boolean mustExist, boolean idProp)
    {
        // The label, existence flag, special-compare flag, id flag and list-size rule are all
        // stored by PICompRule; only type, rule and name stay in this class.
        super (propName, propName_label, mustExist, specialPropCompare, idProp, listCompRule);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRuleProp: construct prop rule: " + propName + " ,label: " + propName_label +
                " ,special compare: " + specialPropCompare + " ,must exist: " + mustExist + " ,id prop: " + idProp + 
                " ,type: " + type + " ,  compare rule: " + compRule);
        // Type, rule and name are fixed once here; no setter in this class changes them
        // afterwards.
        _compPropType = type;
        _compPropRule = compRule;
        _compPropName = propName;
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp");
    }

    /**
     * This returns the stored compare rule string, _compPropRule.
     */
    public String getCompPropRule()
    {
        // The push and the pop both trace at once, so the trace depth is unchanged when the getter
        // returns.
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRuleProp:getCompPropRule");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:getCompPropRule: compare property rule is " +
                                            _compPropRule);
        return _compPropRule;
    }

    public String getCompPropName()
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRuleProp:getCompPropName");
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:getCompPropName: compare property name is " + _compPropName);
        return _compPropName;
    }

    /**
     * Returns true when so1 and so2 differ for _compPropName. Existence is settled first, then
     * list sizes, then type-specific values, and each stage can return early. For example, with
     * the Equals size rule and lists [a, b] and [a], the method returns true before any value is
     * looked at.
     */
    public boolean compare(SystemObject so1, SystemObject so2, String label)
    {
        boolean different = false;
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRuleProp:compare: " + label + " using prop rule >>>> " + this.toString());
        // The values are copied into Vectors because every helper takes Vector arguments and
        // indexes them with get.
        Vector vCompare1 = new Vector(); 
        Vector vCompare2 = new Vector(); 
        List pvs1 = null;
        List pvs2 = null;
        String key = _compPropName;
        
        // make sure we have existence of prop honored
        if (so1.getPropertyValues(key) == null && so2.getPropertyValues(key) == null)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " ==== false - property objects are BOTH NULL so same according to rules.");
            return different;
        }
        else if (so1.getPropertyValues(key) == null && so2.getPropertyValues(key) != null)
        {
            if (isMustExist()) {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " ++++ true - first property NULL and second object not NULL. "
                                    +"First prop REQUIRED TO EXIST so NOT same according to rules."); 
                return true;
            } else {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " ==== false - first property NULL and second object not NULL. " +
                                    "First prop not required to exist so same according to rules.");
                return different;
            }
        }
        else if (so1.getPropertyValues(key) != null && so2.getPropertyValues(key) == null)
        {
            if (isMustExist()) {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " ++++ true - first property exists and second object NULL. "
                                    +"Second prop not REQUIRED TO EXIST so NOT same according to rules."); 
                return true;
            } else {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " ==== false - first property exists and second object NULL. " +
                                        "First prop must exist so same according to rules.");
                return different;
            }
        }
            

        // Past the existence checks, both value lists are non-null, so these loops can call size
        // safely.
        pvs1 = so1.getPropertyValues(key);
        for (int m=0; m<pvs1.size(); m++)
        {
            vCompare1.add(m, pvs1.get(m));
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRuleProp:compare:  " + label + " parm 1 index " + m + " value is " + pvs1.get(m));
        }


        pvs2 = so2.getPropertyValues(key);
        for (int m=0; m<pvs2.size(); m++)
        {
            
            vCompare2.add(m, pvs2.get(m));
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRuleProp:compare:  " + label + " parm 2 index " + m + " value is " + pvs2.get(m));
        }


        // first see if lists are sized correctly per list size rule
        if (!getCompListSizeRule().equals("NoSizeCompare"))
        {
            // Equals requires identical lengths; for example, 2 values against 3 returns true at
            // once.
            if (getCompListSizeRule().equals(PICompRuleProp.Equals))
            {
                if (vCompare1.size() != vCompare2.size())
                {
                    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " true - XXXX comparing list lengths and they are NOT same size.");
                    return true;
                }
            }
            else if (getCompListSizeRule().equals(PICompRuleProp.GreaterOrEquals))
            {
                if (vCompare1.size() < vCompare2.size())
                {
                    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " true - XXXXX comparing lists >= and list is < so are NOT same. "
                                                        +"compared to list is smaller than the list being compared.");
                    return true;
                }
            }
            else if (getCompListSizeRule().equals(PICompRuleProp.LessOrEquals))
            {
                if (vCompare1.size() > vCompare2.size())
                {
                    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " true - XXXXX comparing lists <= and list is > so are NOT same. "
                                                        +"compared to list is larger than the list being compared.");
                    return true;
                }
            }
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " false - ===== comparing lists and the compare to"+
                                " list size passed so according to rule lists are same size according to rule.");
        }
        
        // Dispatch is by instanceof on the configured type and not on the runtime class of the
        // values. The helpers cast list entries to the matching wrapper class, so a value of
        // another class throws ClassCastException.
        if (_compPropType instanceof BooleanType)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " booleans ");
            return compBoolean(vCompare1, vCompare2, label);
        }
        else if (_compPropType instanceof StringType)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " strings ");
            return compStrings(vCompare1, vCompare2, label);
        }
        else if (_compPropType instanceof ByteType)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " bytes");
            return compBytes(vCompare1, vCompare2, label);
        }
        else if (_compPropType instanceof DateType)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Dates");
            return compDates(vCompare1, vCompare2, label);
        }
        else if (_compPropType instanceof DecimalType)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Decimals");
            return compDecimal(vCompare1, vCompare2, label);
        }
        else if (_compPropType instanceof DoubleType)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Doubles");
            return compDouble(vCompare1, vCompare2, label);
        }
        else if (_compPropType instanceof FloatType)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Floats");
            return compFloat(vCompare1, vCompare2, label);
        }
        else if (_compPropType instanceof IntegerType)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Integers");
            return compInteger(vCompare1, vCompare2, label);
        }
        else if (_compPropType instanceof LongType)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Longs");
            return compLong(vCompare1, vCompare2, label);
        }
        else if (_compPropType instanceof ShortType)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Shorts");
            return compShort(vCompare1, vCompare2, label);
        }
        else
        {
            // default to not different if property type not found
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " different = " + different);
            return different;
        }
    }

    /**
     * Compares only the first value of each list with equals. Each list needs at least one entry,
     * or Vector.get throws ArrayIndexOutOfBoundsException.
     */
    private boolean compBoolean(Vector vCompare1, Vector vCompare2, String label)
    {
        boolean different = false;
        Boolean prop1 = (Boolean)vCompare1.get(0);
        Boolean prop2 = (Boolean)vCompare2.get(0);
        
        if (prop1.equals(prop2)) 
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " booleans ==== SAME ");
            different = false;
        }
        else
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " booleans XXXX DIFFERENT ");
            different = true;
        }
        return different;
    }

    /**
     * Strings ignore _compPropRule and always use list matching.
     */
    private boolean compStrings(Vector vCompare1, Vector vCompare2, String label)
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " string --- compare lists ");
        return compPropertiesList(vCompare1, vCompare2, label);
    }
    
    /**
     * Bytes also ignore _compPropRule and always use list matching.
     */
    private boolean compBytes(Vector vCompare1, Vector vCompare2, String label)
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " byte --- compare lists ");
        return compPropertiesList(vCompare1, vCompare2, label);
    }

    private boolean compDates(Vector vCompare1, Vector vCompare2, String label)
    {
        return false;
    }

    /**
     * BigDecimal compareTo ignores scale, so 2.0 and 2.00 order as equal here, whereas equals in
     * the list path treats them as unequal.
     */
    private boolean compDecimal(Vector vCompare1, Vector vCompare2, String label)
    {
        boolean different = false;

        // use special compare to list for specific property compare rule cases
        if (_compPropRule.equals("Equals"))
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " decimal --- compare lists ");
            return compPropertiesList(vCompare1, vCompare2, label);
        }

        // Outside "Equals", only index 0 of each list is ordered; further values are ignored.
        BigDecimal prop1 = (BigDecimal)vCompare1.get(0);
        BigDecimal prop2 = (BigDecimal)vCompare2.get(0);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRuleProp:compare:  " + prop1 + " and " + prop2);
        // For example, with GreaterThanEquals, 4 against 8 is different and 8 against 4 is the
        // same; any other rule flags 8 against 4 instead.
        if (_compPropRule.equals("GreaterThanEquals"))
        {
            if (prop1.compareTo(prop2) < 0)
            {
                different = true;
            }
        }
        else
        {
            if (prop1.compareTo(prop2) > 0)
            {
                different = true;
            }
        }
        return different;
    }

    /**
     * Same structure as compDecimal, but for Double values; each branch here also traces the
     * outcome.
     */
    private boolean compDouble(Vector vCompare1, Vector vCompare2, String label)
    {
        boolean different = false;

        // use special compare to list for specific property compare rule cases
        if (_compPropRule.equals("Equals"))
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " double --- compare lists ");
            return compPropertiesList(vCompare1, vCompare2, label);
        }
        
        // Double.compareTo puts NaN above every other value and -0.0 below 0.0, so those cases
        // order differently than with primitive operators.
        Double prop1 = (Double)vCompare1.get(0);
        Double prop2 = (Double)vCompare2.get(0);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRuleProp:compare:  " + prop1 + " and " + prop2);
        
        if (_compPropRule.equals("GreaterThanEquals"))
        {
            if (prop1.compareTo(prop2) < 0)
            {
                different = true;
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " double XXXX prop1 < prop2 DIFFERENT");
            }
            else
            {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " double ==== prop 1 >= prop 2 SAME");
            }
        }
        else
        {
            if (prop1.compareTo(prop2) > 0)
            {
                different = true;
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " double XXXX prop1 > prop2 DIFFERENT");
            }
            else
            {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " double ==== prop 1 <= prop 2 SAME");
            }
        }
        return different;
    }

    /**
     * Same as compDouble, but for Float values, with the same NaN and signed-zero ordering from
     * Float.compareTo.
     */
    private boolean compFloat(Vector vCompare1, Vector vCompare2, String label)
    {
        boolean different = false;

        // use special compare to list for specific property compare rule cases
        if (_compPropRule.equals("Equals"))
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " float --- compare lists ");
            return compPropertiesList(vCompare1, vCompare2, label);
        }
        
        
        Float prop1 = (Float)vCompare1.get(0);
        Float prop2 = (Float)vCompare2.get(0);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRuleProp:compare:  " + prop1 + " and " + prop2);
        if (_compPropRule.equals("GreaterThanEquals"))
        {
            if (prop1.compareTo(prop2) < 0)
            {
                different = true;
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " float XXXX prop1 < prop2 DIFFERENT");
            }
            else
            {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " float ==== prop 1 >= prop 2 SAME");
            }
        }
        else
        {
            if (prop1.compareTo(prop2) > 0)
            {
                different = true;
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " float XXXX prop1 > prop2 DIFFERENT");
            }
            else
            {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " float ==== prop 1 <= prop 2 SAME");
            }
        }
        return different;
    }

    /**
     * propertyCompareSize reuses this method with one-element vectors, so its scaled sizes follow
     * the same rule logic.
     */
    private boolean compInteger(Vector vCompare1, Vector vCompare2, String label)
    {
        boolean different = false;

        // use special compare to list for specific property compare rule cases
        if (_compPropRule.equals("Equals"))
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Integer XXXX compare lists ");
            return compPropertiesList(vCompare1, vCompare2, label);
        }
        

        // For example, with a rule of "LessThanEquals", 8 against 4 reaches the else branch and is
        // flagged as different, while 4 against 8 is the same.
        Integer prop1 = (Integer)vCompare1.get(0);
        Integer prop2 = (Integer)vCompare2.get(0);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRuleProp:compare:  " + prop1 + " and " + prop2);
        // A rule string that is neither "Equals" nor "GreaterThanEquals" falls through to the
        // upper-bound branch below.
        if (_compPropRule.equals("GreaterThanEquals"))
        {
            if (prop1.compareTo(prop2) < 0)
            {
                different = true;
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Integer XXXX prop1 < prop2 DIFFERENT");
            }
            else {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Integer ==== prop 1 >= prop 2 SAME");
            }
        }
        else
        {
            if (prop1.compareTo(prop2) > 0)
            {
                different = true;
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Integer XXXX prop1 > prop2 DIFFERENT");
            }
            else {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " Integer ==== prop 1 <= prop 2 SAME");
            }
        }
        return different;
    }

    /**
     * Same rule handling as compInteger, but for Long values.
     */
    private boolean compLong(Vector vCompare1, Vector vCompare2, String label)
    {
        boolean different = false;

        // use special compare to list for specific property compare rule cases
        if (_compPropRule.equals("Equals"))
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " long --- compare lists ");
            return compPropertiesList(vCompare1, vCompare2, label);
        }
        
        
        
        Long prop1 = (Long)vCompare1.get(0);
        Long prop2 = (Long)vCompare2.get(0);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRuleProp:compare:  " + prop1 + " and " + prop2);
        
        if (_compPropRule.equals("GreaterThanEquals"))
        {
            if (prop1.compareTo(prop2) < 0)
            {
                different = true;
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " long XXXX prop1 < prop2 DIFFERENT");
            }
            else 
            {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " long ==== prop 1 >= prop 2 SAME");
            }
        }
        else
        {
            if (prop1.compareTo(prop2) > 0)
            {
                different = true;
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " long XXXX prop1 > prop2 DIFFERENT");
            }
            else {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " long ==== prop 1 <= prop 2 SAME");
            }
        }
        return different;
    }

    /**
     * Same rule handling as compInteger, but for Short values.
     */
    private boolean compShort(Vector vCompare1, Vector vCompare2, String label)
    {
        boolean different = false;

        // use special compare to list for specific property compare rule cases
        if (_compPropRule.equals("Equals"))
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " short --- compare lists ");
            return compPropertiesList(vCompare1, vCompare2, label);
        }
        
        
        Short prop1 = (Short)vCompare1.get(0);
        Short  prop2 = (Short)vCompare2.get(0);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRuleProp:compare:  " +  prop1 + " and " + prop2);
        if (_compPropRule.equals("GreaterThanEquals"))
        {
            if (prop1.compareTo(prop2) < 0)
            {
                different = true;
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " short XXXX prop1 < prop2 DIFFERENT");
            }
            else 
            {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " short ==== prop 1 >= prop 2 SAME");
            }
        }
        else
        {
            if (prop1.compareTo(prop2) > 0)
            {
                different = true;
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " short XXXX prop1 > prop2 DIFFERENT");
            }
            else
            {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + label + " short ==== prop 1 <= prop 2 SAME");
            }
        }
        return different;
    }

    /**
     * Returns true when some value in vCompare1 has no equal anywhere in vCompare2. It is a
     * one-way containment test: [a] against [a, b] is the same, while [a, b] against [a] is
     * different.
     */
    private boolean compPropertiesList(Vector vCompare1, Vector vCompare2, String label)
    {
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRuleProp:compPropertiesList:  " + label);
        // This counts first-list values that found a match; a repeated value is counted each time
        // it appears, so [a, a] against [a] counts 2 and is the same.
        int sameval = 0;
        
        // multi-occurrence prop checking 
        Object obj0;
        Object obj1;
        
        // An empty first list leaves sameval at 0, which equals the size, so the lists count as
        // the same.
        for (int  p=0; p< vCompare1.size(); p++)
        {
            obj0 = vCompare1.get(p);
            
            for (int q=0; q< vCompare2.size(); q++)
            {                
                obj1 = vCompare2.get(q);
                // The break stops at the first equal value, so each first-list entry adds at most
                // one to sameval. equals is called on the first-list entry, which therefore must
                // not be null.
                if (obj0.equals(obj1))  
                {
                    sameval++;
                    break;
                }
            }
        }
        
        // sameval can never exceed the size of vCompare1, so "less than" here means at least one
        // entry was unmatched.
        if (sameval < vCompare1.size())
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRuleProp:compPropertiesList: " + label + "  XXXX Lists are DIFFERENT");
            return true;
        }
        else
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRuleProp:compPropertiesList: " + label + "  ==== Lists are SAME");
            return false;
        }
      
    }

    /**
     * Returns the differences as PICompRulesResult entries; an empty vector means no difference
     * was found. Existence is checked first, and then only the deviceClass key and the four size
     * keys get a value compare, while other keys return empty.
     */
    public Vector specialPropCompare(SystemObject so1, SystemObject so2, String soName1, String soName2)
    {
        Vector v = new Vector();

        String key = _compPropName;
        
        
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRuleProp:specialPropCompare: " + soName1 + " and " + soName2);
        // make sure we have existence of prop honored
        if (so1.getPropertyValues(key) == null && so2.getPropertyValues(key) == null)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + soName1 + " false - property objects NULL so same according to rules.");
            return v;
        }
        else if (so1.getPropertyValues(key) == null && so2.getPropertyValues(key) != null)
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + soName1 + " true - first property object NULL  and second not so NOT same according to rules.");
            v.add(new PICompRulesResult(null, soName1, so2.getID(), soName2, PICompRulesList.objectExistRule));
            return v;
        }
        else if (so1.getPropertyValues(key) != null && so2.getPropertyValues(key) == null)
        {
            if (isMustExist()) {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + soName1 + " true - first property object NULL and second exists. " +
                                        "First prop not required to exist so NOT same according to rules.");
                v.add(new PICompRulesResult(so1.getID(), soName1, null, soName2, PICompRulesList.objectExistRule));
                return v;
            } else {
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:compare:  " + soName1 + " false - first property object NULL and second exists. " +
                                       "First prop must exist so same according to rules.");
                return v;
            }
        }
        else
        {
            PICompRulesResult result;

            // Each special compare returns null for "no difference", so only non-null results are
            // added.
            if (key.equals(PICompRuleProp.deviceClass))
            {
                result = propertyComparedeviceClass(so1, so2, soName1, soName2);
                if(result != null)
                {
                    v.add(result);
                }
            }
            else if(key.equals(PICompRuleProp.size)||key.equals(PICompRuleProp.Memory_min)||
                            key.equals(PICompRuleProp.Memory_max)||
                            key.equals(PICompRuleProp.Memory_desired))
            {
                result = propertyCompareSize(key, so1, so2, soName1, soName2);
                if(result != null)
                {
                    v.add(result);
                }
            }
            
            // other special props not on the list above are skipped here
        }

        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:specialPropCompare " + soName1 + " and " + soName2 + " differences found ====> " + v.size());

        return v;
        
    }
    
    /**
     * Returns null when the two objects match, or when no comparison is made. Device classes are
     * compared first. If they are equal, the objects still count as different unless both have
     * featureCode lists that share at least one value.
     */
    public PICompRulesResult propertyComparedeviceClass(SystemObject so1, SystemObject so2, String soName1, String soName2)
    {
        
        /*
        *    check for FC as well if device class is present
        */
        String m_devClassDefValue = "0000";
        
        Object list1 = null;
        Object list2 = null;
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRuleProp:propertyComparedeviceClass: " + soName1 + " and " + soName2);
    
        // assumes existence honoring has already occurred
        String dc1 = (String)so1.getPropertyValues(PICompRuleProp.deviceClass).get(0);
        String dc2 = (String)so2.getPropertyValues(PICompRuleProp.deviceClass).get(0);

        // don't compare the props if either is the defaulted string 0000
        if (!dc1.equals(m_devClassDefValue) && !dc2.equals(m_devClassDefValue))
        {
            if (dc1.equals(dc2))
            {
                // if device class prop is same, compare features as well
                if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRuleProp:propertyComparedeviceClass "
                                                + soName1 + " and " + soName2 +  "  prop " + dc1 + " and " + dc2 + " are same so now check feature codes."); 

                    // A missing featureCode on either object counts as the same, because equal
                    // device classes are then taken as enough.
                    list1 = so1.getPropertyValues(PICompRuleProp.featureCode);
                    if( list1 == null)
                    {
                        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:propertyComparedeviceClass "
                                                    + soName1 + " and " + soName2 + "  ==== comparing feature code prop "
                                                    + " but object being compared did not have feature code so same.");
                        
                        
                        return null;
                    }
                    else
                    {
                        list2 = so2.getPropertyValues(PICompRuleProp.featureCode);
                        if( list2 == null)
                        {
                            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:propertyComparedeviceClass "
                                                        + soName1 + " and " + soName2 + "  ==== comparing feature code prop but compared to object did not have feature code so same.");
                            return null;
                        }
                        
                        
                        String fc1 = "";
                        String fc2 = "";
                        // This checks every pair of codes; the first shared code returns null. For
                        // example, [x, y] against [y] matches on y.
                        for(int i=0; i<((List)list1).size();++i)
                        {
                            fc1 = (String)((List)list1).get(i);
                            
                            for(int j=0; j<((List)list2).size();++j)
                            {                               
                                fc2 = (String)((List)list2).get(j);
                                // Codes are cast to String, so the featureCode values must be
                                // String instances.
                                if(fc1.equals(fc2))
                                {
                                    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:propertyComparedeviceClass "
                                                                + soName1 + " and " + soName2 + "  ==== comparing feature code prop " + fc1 + " and " + fc2 + " are same.");

                                    return null;
                                }
                            }
                        }
                        
                        // if you got here there were not matches
                        String prop1 = soName1 + ", " + PICompRuleProp.featureCode + " " + fc1;
                        String prop2 = soName2 + ", " + PICompRuleProp.featureCode + " " + fc2;
                        
                        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:propertyComparedeviceClass "
                                                    + prop1 + " and " + prop2 + "  XXXX comparing feature code prop " + fc1 + " and " + fc2 + " are different.");

                        // The rule itself is passed as the result's rule, which links the
                        // difference back to this property.
                        return new PICompRulesResult(so1.getID(), prop1, so2.getID(), prop2, this);
                        
                        
                    }
                }
                else
                {
                    // When the two device classes differ, the feature codes are never read.
                    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:propertyComparedeviceClass "
                                                + soName1 + " and " + soName2 + "  XXXX comparing device class prop " + dc1 + " and " + dc2 + " are different."); 
                    return new PICompRulesResult(so1.getID(), soName1, so2.getID(), soName2, this);
                }
        }
        else
        {
            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PICompRuleProp:propertyComparedeviceClass "
                                                + soName1 + " and " + soName2 + "  prop - either " + dc1 + " or " + dc2 + " was equal to 0000 so no device class compare is made."); 
            
            
        
        }
        
       // This is reached only when a "0000" device class skipped the comparison.
       return null;
    }
    
    
    /**
     * Returns a result when the scaled sizes break _compPropRule, and null otherwise. Each side's
     * first Integer value for key is multiplied by a factor from its size_metric: 1 by default,
     * 1024 for GB and 1024 * 1024 for TB. For example, 2 GB becomes 2048, which under
     * GreaterThanEquals is not different from 2048 MB.
     */
    public PICompRulesResult propertyCompareSize(String key, SystemObject so1, SystemObject so2, String soName1, String soName2)
    {
          
      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRuleProp:propertyCompareSize "
                                                       + soName1 + " and " + soName2); 

      
      // The factors default to 1, so a missing or unrecognised size_metric leaves the raw value
      // unscaled.
      int p1Normal = 1;
      int p2Normal = 1;
      
      String p1_SizeMertic = "";
      String p2_SizeMertic = "";
      
      // Each object's metric defaults to the MB constant and is appended to its name label, so the
      // result labels carry the unit that was applied.
      String metric1 = Disk.SIZE_METRIC_MB;
      String metric2 = Disk.SIZE_METRIC_MB;
      
            
      // The size value is cast to Integer and read at index 0, so it must be a non-empty list of
      // Integers; existence was already checked by specialPropCompare.
      int p1 = ((Integer)so1.getPropertyValues(key).get(0)).intValue();
      int p2 = ((Integer)so2.getPropertyValues(key).get(0)).intValue();

      // size_metric is optional; when present, only its first entry is read.
      if((so1.getPropertyValues(PICompRuleProp.size_metric))!= null)
      {
          metric1 = (String)so1.getPropertyValues(PICompRuleProp.size_metric).get(0);
          // The GB test here uses the Disk constant, while the so2 block below uses the MemoryPool
          // constant for GB.
          if(metric1.equals(Disk.SIZE_METRIC_GB))
          {
              p1Normal = 1024;
          }
          else if(metric1.equals(MemoryPool.SIZE_METRIC_TB))
          {
              /*
               *  check for TB size unit 
               */
              p1Normal = 1024 * 1024;
          }
          else
          {
              // Any metric other than GB or TB is relabelled as MB and keeps a factor of 1.
              metric1 = Disk.SIZE_METRIC_MB;
          }
      }
      
      // The label is extended before the result is built, so a difference reads for example "name1
      // GB".
      soName1 = soName1 + " " + metric1;
      
      // The metric handling for so2 mirrors so1, and its factor is applied independently, so 1 TB
      // against 1024 GB compares 1048576 with 1048576.
      if((so2.getPropertyValues(PICompRuleProp.size_metric))!= null)
      {
          metric2 = (String)so2.getPropertyValues(PICompRuleProp.size_metric).get(0);
          if(metric2.equals(MemoryPool.SIZE_METRIC_GB))
          {
              p2Normal = 1024;
          }
          else if(metric2.equals(MemoryPool.SIZE_METRIC_TB))
          {
              /*
               * check for TB size unit 
               */
              p2Normal = 1024 * 1024;
          }
          else
          {
              metric2 = Disk.SIZE_METRIC_MB;
          }
      }
      
      soName2 = soName2 + " " + metric2;
    
      
      Vector vCompare1 = new Vector(); 
      Vector vCompare2 = new Vector();
      
      // The product uses int arithmetic, so a TB value above 2047 exceeds Integer.MAX_VALUE and
      // wraps before it is compared.
      vCompare1.add(new Integer(p1*p1Normal));
      vCompare2.add(new Integer(p2*p2Normal));
      
      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:propertyCompareSize:  " + soName1 + " and " + soName2
                                                       + " comparing normalized size prop " + key + " : " + p1*p1Normal + " and " + p2*p2Normal
                                                       + " using rule " + _compPropRule.toString());
      
      // compInteger applies _compPropRule to the single scaled values, and with "Equals" this
      // becomes a one-element list match. The extended so1 label doubles as the trace label.
      if (compInteger(vCompare1, vCompare2, soName1))
      {
          return new PICompRulesResult(so1.getID(), soName1, so2.getID(), soName2, this);
      }      
      
      return null;
    }
    

    /**
     * Joins every value of this rule's property with ", " and trims the result; a missing property
     * yields an empty string.
     */
    public String propToString(SystemObject so) {
        StringBuffer sb = new StringBuffer();
        List pvs = null;
        pvs = so.getPropertyValues(_compPropName);
        if (pvs != null) {
            for (int m=0; m<pvs.size(); m++) {
                // The separator is added before every value except the first, so there is no
                // trailing comma.
                if (m >= 1) sb.append(", ");
                sb.append(pvs.get(m).toString());
            }
            return sb.toString().trim();
        }
        else return "";
    }
    
    public String toString() {
        return "Prop rule: " + super.toString() + " prop type: " + _compPropType + " prop comp rule: " + _compPropRule;
    }
    
  /**
   * Uses the label from PICompRule as a bundle key and falls back to the key itself when the
   * lookup returns null or an empty string.
   */
  public String getRuleLabel() {
      if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PICompRuleProp:getRuleLabel");
      String defaultVal = super.getRuleLabel();
      // The third argument is passed as "", and that same value is then treated below as a message
      // that was not found.
      String rtn = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",defaultVal,"");
      if (rtn != null && !rtn.equals("")) {
          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:getRuleLabel label '" + defaultVal + "' found in bundle. Returning message '" + rtn + "'.");
          return rtn;
      } else {
          if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PICompRuleProp:getRuleLabel label '" + defaultVal + "' not found in bundle. Returning '" + defaultVal + "' as default.");
          return defaultVal;
      }
  }
  

}
