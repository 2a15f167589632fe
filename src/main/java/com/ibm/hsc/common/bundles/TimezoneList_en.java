/*
 * Supplies a fixed table that maps short keys, "TZ" followed by a number, to time zone ID strings
 * through the standard ListResourceBundle lookup. Each key is also published as a public String
 * constant whose value equals its own name, so callers can write getString(TimezoneList_en.TZ29)
 * instead of a bare literal. The ResourceBundle machinery calls getContents to fetch the
 * two-column array and builds its internal lookup map from it on first use; later lookups consult
 * that map rather than the array. A static accessor returns the class's fully qualified name as a
 * plain string.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Declares no constructor, so the compiler supplies the public no-argument one that
 * ResourceBundle.getBundle needs to instantiate a class-based bundle reflectively. All data lives
 * in static fields, so every instance reads the same table.
 */
public class TimezoneList_en extends ListResourceBundle
{
 
   /**
    * Called by ListResourceBundle, not normally by application code, when the bundle first needs
    * its lookup map (on the first getObject, getString, getKeys or keySet call). Each returned row
    * must be a two-element array of a non-null String key and a non-null value, otherwise loading
    * fails with an exception.
    */
   public Object[][] getContents()
   {
      // Hands back the static array itself rather than a copy, so anything that writes into the
      // returned rows changes the shared table for every instance that has not yet built its
      // lookup map. Once an instance has loaded its map, later writes to the array do not reach
      // that instance.
      return _contents;
   }
   /**
    * Static, so it can be called without loading or instantiating the bundle through
    * ResourceBundle. It only returns the constant below and does no lookup of its own.
    */
   public static String getName()
   {
    return myName;

   }
  
   /**
    * Holds exactly this class's package plus class name, including the "_en" suffix. The text is a
    * literal, so renaming or moving the class leaves this string unchanged until it is edited by
    * hand. If it is passed to ResourceBundle.getBundle as a base name, locale suffixes are
    * appended to it, and this class itself is the final candidate in that search.
    */
   public static final String myName = "com.ibm.hsc.common.bundles.TimezoneList_en";

   /**
    * Each constant is a compile-time constant String whose value is identical to its identifier,
    * for example TZ1 holds "TZ1". Java inlines such values into the class files of callers when
    * they are compiled, so changing a constant's value without recompiling those callers leaves
    * them using the old key text. Lookups are case-sensitive, so "tz1" does not match TZ1.
    */
   public static final String TZ1="TZ1";
   public static final String TZ2="TZ2";
   public static final String TZ3="TZ3";
   public static final String TZ4="TZ4";
   public static final String TZ5="TZ5";
   public static final String TZ6="TZ6";
   public static final String TZ7="TZ7";
   public static final String TZ8="TZ8";
   public static final String TZ9="TZ9";
   public static final String TZ10="TZ10";
   public static final String TZ11="TZ11";
   public static final String TZ12="TZ12";
   public static final String TZ13="TZ13";
   public static final String TZ14="TZ14";
   public static final String TZ15="TZ15";
   public static final String TZ16="TZ16";
   public static final String TZ17="TZ17";
   public static final String TZ18="TZ18";
   /**
    * Numbering jumps from TZ18 to TZ24, so no key TZ19 through TZ23 is defined here. getString
    * with one of those keys throws MissingResourceException unless a parent bundle supplies the
    * key. The same holds for every other skipped number further down.
    */
   public static final String TZ24="TZ24";
   public static final String TZ25="TZ25";
   public static final String TZ26="TZ26";
   public static final String TZ27="TZ27";
   public static final String TZ28="TZ28";
   public static final String TZ29="TZ29";
   public static final String TZ30="TZ30";
   public static final String TZ31="TZ31";
   public static final String TZ32="TZ32";
   public static final String TZ33="TZ33";
   public static final String TZ34="TZ34";
   public static final String TZ35="TZ35";
   public static final String TZ36="TZ36";
   public static final String TZ37="TZ37";
   public static final String TZ38="TZ38";
   public static final String TZ39="TZ39";
   public static final String TZ40="TZ40";
   public static final String TZ41="TZ41";
   public static final String TZ42="TZ42";
   public static final String TZ43="TZ43";
   public static final String TZ44="TZ44";
   public static final String TZ45="TZ45";
   public static final String TZ46="TZ46";
   public static final String TZ47="TZ47";
   public static final String TZ48="TZ48";
   public static final String TZ49="TZ49";
   public static final String TZ50="TZ50";
   public static final String TZ51="TZ51";
   public static final String TZ52="TZ52";
   public static final String TZ53="TZ53";
   public static final String TZ54="TZ54";
   public static final String TZ55="TZ55";
   public static final String TZ56="TZ56";
   public static final String TZ57="TZ57";
   public static final String TZ58="TZ58";
   public static final String TZ59="TZ59";
   public static final String TZ60="TZ60";
   public static final String TZ61="TZ61";
   public static final String TZ62="TZ62";
   public static final String TZ63="TZ63";
   public static final String TZ64="TZ64";
   public static final String TZ65="TZ65";
   public static final String TZ66="TZ66";
   public static final String TZ67="TZ67";
   public static final String TZ68="TZ68";
   public static final String TZ69="TZ69";
   public static final String TZ70="TZ70";
   public static final String TZ71="TZ71";
   public static final String TZ72="TZ72";
   public static final String TZ73="TZ73";
   public static final String TZ74="TZ74";
   public static final String TZ75="TZ75";
   public static final String TZ76="TZ76";
   public static final String TZ77="TZ77";
   public static final String TZ78="TZ78";
   public static final String TZ79="TZ79";
   public static final String TZ80="TZ80";
   public static final String TZ81="TZ81";
   public static final String TZ82="TZ82";
   public static final String TZ83="TZ83";
   public static final String TZ84="TZ84";
   public static final String TZ85="TZ85";
   public static final String TZ86="TZ86";
   public static final String TZ87="TZ87";
   public static final String TZ88="TZ88";
   public static final String TZ89="TZ89";
   public static final String TZ90="TZ90";
   public static final String TZ91="TZ91";
   public static final String TZ92="TZ92";
   public static final String TZ93="TZ93";
   public static final String TZ94="TZ94";
   public static final String TZ95="TZ95";
   public static final String TZ96="TZ96";
   public static final String TZ97="TZ97";
   public static final String TZ98="TZ98";
   public static final String TZ99="TZ99";
   public static final String TZ100="TZ100";
   public static final String TZ101="TZ101";
   public static final String TZ102="TZ102";
   public static final String TZ103="TZ103";
   public static final String TZ104="TZ104";
   public static final String TZ105="TZ105";
   public static final String TZ106="TZ106";
   public static final String TZ107="TZ107";
   public static final String TZ108="TZ108";
   public static final String TZ109="TZ109";
   public static final String TZ110="TZ110";
   public static final String TZ111="TZ111";
   public static final String TZ112="TZ112";
   public static final String TZ113="TZ113";
   public static final String TZ114="TZ114";
   public static final String TZ115="TZ115";
   public static final String TZ116="TZ116";
   public static final String TZ117="TZ117";
   public static final String TZ118="TZ118";
   public static final String TZ119="TZ119";
   public static final String TZ120="TZ120";
   public static final String TZ121="TZ121";
   public static final String TZ122="TZ122";
   public static final String TZ123="TZ123";
   public static final String TZ124="TZ124";
   public static final String TZ125="TZ125";
   public static final String TZ126="TZ126";
   public static final String TZ127="TZ127";
   public static final String TZ128="TZ128";
   public static final String TZ129="TZ129";
   public static final String TZ130="TZ130";
   public static final String TZ131="TZ131";
   /**
    * TZ132 is skipped here, so TZ131 is followed directly by TZ133 both in these constants and in
    * the rows of _contents.
    */
   public static final String TZ133="TZ133";
   public static final String TZ134="TZ134";
   public static final String TZ135="TZ135";
   public static final String TZ136="TZ136";
   public static final String TZ137="TZ137";
   public static final String TZ138="TZ138";
   public static final String TZ139="TZ139";
   /**
    * TZ140 is not defined. A lookup of "TZ140" therefore falls through to the parent chain or
    * fails with MissingResourceException.
    */
   public static final String TZ141="TZ141";
   public static final String TZ142="TZ142";
   public static final String TZ143="TZ143";
   public static final String TZ144="TZ144";
   public static final String TZ145="TZ145";
   public static final String TZ146="TZ146";
   public static final String TZ147="TZ147";
   public static final String TZ148="TZ148";
   public static final String TZ149="TZ149";
   public static final String TZ150="TZ150";
   public static final String TZ151="TZ151";
   public static final String TZ152="TZ152";
   public static final String TZ153="TZ153";
   public static final String TZ154="TZ154";
   public static final String TZ155="TZ155";
   public static final String TZ156="TZ156";
   public static final String TZ157="TZ157";
   public static final String TZ158="TZ158";
   public static final String TZ159="TZ159";
   public static final String TZ160="TZ160";
   public static final String TZ161="TZ161";
   public static final String TZ162="TZ162";
   public static final String TZ163="TZ163";
   public static final String TZ164="TZ164";
   public static final String TZ165="TZ165";
   public static final String TZ166="TZ166";
   public static final String TZ167="TZ167";
   public static final String TZ168="TZ168";
   public static final String TZ169="TZ169";
   public static final String TZ170="TZ170";
   public static final String TZ171="TZ171";
   public static final String TZ172="TZ172";
   public static final String TZ173="TZ173";
   public static final String TZ174="TZ174";
   public static final String TZ175="TZ175";
   public static final String TZ176="TZ176";
   public static final String TZ177="TZ177";
   public static final String TZ178="TZ178";
   public static final String TZ179="TZ179";
   public static final String TZ180="TZ180";
   public static final String TZ181="TZ181";
   public static final String TZ182="TZ182";
   public static final String TZ183="TZ183";
   public static final String TZ184="TZ184";
   public static final String TZ185="TZ185";
   public static final String TZ186="TZ186";
   public static final String TZ187="TZ187";
   public static final String TZ188="TZ188";
   public static final String TZ189="TZ189";
   public static final String TZ190="TZ190";
   public static final String TZ191="TZ191";
   public static final String TZ192="TZ192";
   public static final String TZ193="TZ193";
   public static final String TZ194="TZ194";
   public static final String TZ195="TZ195";
   public static final String TZ196="TZ196";
   public static final String TZ197="TZ197";
   public static final String TZ198="TZ198";
   public static final String TZ199="TZ199";
   public static final String TZ200="TZ200";
   public static final String TZ201="TZ201";
   public static final String TZ202="TZ202";
   public static final String TZ203="TZ203";
   public static final String TZ204="TZ204";
   public static final String TZ205="TZ205";
   public static final String TZ206="TZ206";
   public static final String TZ207="TZ207";
   public static final String TZ208="TZ208";
   public static final String TZ209="TZ209";
   public static final String TZ210="TZ210";
   public static final String TZ211="TZ211";
   public static final String TZ212="TZ212";
   public static final String TZ213="TZ213";
   public static final String TZ214="TZ214";
   public static final String TZ215="TZ215";
   /**
    * TZ216 is skipped, so the numbers run from TZ215 straight to TZ217, and the table row for
    * TZ217 follows the row for TZ215.
    */
   public static final String TZ217="TZ217";
   public static final String TZ218="TZ218";
   public static final String TZ219="TZ219";
   public static final String TZ220="TZ220";
   public static final String TZ221="TZ221";
   public static final String TZ222="TZ222";
   public static final String TZ223="TZ223";
   public static final String TZ224="TZ224";
   public static final String TZ225="TZ225";
   public static final String TZ226="TZ226";
   public static final String TZ227="TZ227";
   public static final String TZ228="TZ228";
   public static final String TZ229="TZ229";
   public static final String TZ230="TZ230";
   public static final String TZ231="TZ231";
   public static final String TZ232="TZ232";
   public static final String TZ233="TZ233";
   public static final String TZ234="TZ234";
   public static final String TZ235="TZ235";
   public static final String TZ236="TZ236";
   public static final String TZ237="TZ237";
   public static final String TZ238="TZ238";
   public static final String TZ239="TZ239";
   public static final String TZ240="TZ240";
   public static final String TZ241="TZ241";
   public static final String TZ242="TZ242";
   public static final String TZ243="TZ243";
   public static final String TZ244="TZ244";
   public static final String TZ245="TZ245";
   public static final String TZ246="TZ246";
   public static final String TZ247="TZ247";
   public static final String TZ248="TZ248";
   public static final String TZ249="TZ249";
   public static final String TZ250="TZ250";
   public static final String TZ251="TZ251";
   public static final String TZ252="TZ252";
   public static final String TZ253="TZ253";
   public static final String TZ254="TZ254";
   public static final String TZ255="TZ255";
   public static final String TZ256="TZ256";
   public static final String TZ257="TZ257";
   public static final String TZ258="TZ258";
   public static final String TZ259="TZ259";
   public static final String TZ260="TZ260";
   public static final String TZ261="TZ261";
   public static final String TZ262="TZ262";
   public static final String TZ263="TZ263";
   public static final String TZ264="TZ264";
   public static final String TZ265="TZ265";
   public static final String TZ266="TZ266";
   public static final String TZ267="TZ267";
   public static final String TZ268="TZ268";
   public static final String TZ269="TZ269";
   public static final String TZ270="TZ270";
   public static final String TZ271="TZ271";
   public static final String TZ272="TZ272";
   public static final String TZ273="TZ273";
   public static final String TZ274="TZ274";
   public static final String TZ275="TZ275";
   public static final String TZ276="TZ276";
   public static final String TZ277="TZ277";
   public static final String TZ278="TZ278";
   public static final String TZ279="TZ279";
   public static final String TZ280="TZ280";
   public static final String TZ281="TZ281";
   public static final String TZ282="TZ282";
   public static final String TZ283="TZ283";
   public static final String TZ284="TZ284";
   public static final String TZ285="TZ285";
   public static final String TZ286="TZ286";
   public static final String TZ287="TZ287";
   public static final String TZ288="TZ288";
   public static final String TZ289="TZ289";
   public static final String TZ290="TZ290";
   public static final String TZ291="TZ291";
   public static final String TZ292="TZ292";
   public static final String TZ293="TZ293";
   public static final String TZ294="TZ294";
   public static final String TZ295="TZ295";
   public static final String TZ296="TZ296";
   public static final String TZ297="TZ297";
   public static final String TZ298="TZ298";
   public static final String TZ299="TZ299";
   public static final String TZ300="TZ300";
   public static final String TZ301="TZ301";
   public static final String TZ302="TZ302";
   public static final String TZ303="TZ303";
   public static final String TZ304="TZ304";
   public static final String TZ305="TZ305";
   public static final String TZ306="TZ306";
   public static final String TZ307="TZ307";
   public static final String TZ308="TZ308";
   public static final String TZ309="TZ309";
   public static final String TZ310="TZ310";
   public static final String TZ311="TZ311";
   public static final String TZ312="TZ312";
   public static final String TZ313="TZ313";
   public static final String TZ314="TZ314";
   public static final String TZ315="TZ315";
   public static final String TZ316="TZ316";
   public static final String TZ317="TZ317";
   public static final String TZ318="TZ318";
   public static final String TZ319="TZ319";
   public static final String TZ320="TZ320";
   public static final String TZ321="TZ321";
   public static final String TZ322="TZ322";
   public static final String TZ323="TZ323";
   public static final String TZ324="TZ324";
   public static final String TZ325="TZ325";
   public static final String TZ326="TZ326";
   public static final String TZ327="TZ327";
   public static final String TZ328="TZ328";
   public static final String TZ329="TZ329";
   public static final String TZ330="TZ330";
   public static final String TZ331="TZ331";
   public static final String TZ332="TZ332";
   public static final String TZ333="TZ333";
   public static final String TZ334="TZ334";
   /**
    * Worked example: getString(TimezoneList_en.TZ335) looks up the key "TZ335" in the loaded map
    * and returns "America/New_York". Because every value in the table is a String literal,
    * getString never needs to throw ClassCastException for any key defined in this class.
    */
   public static final String TZ335="TZ335";
   public static final String TZ336="TZ336";
   /**
    * TZ337 is not defined, and neither is TZ339 on the next line. The keys go TZ336, TZ338, TZ340.
    */
   public static final String TZ338="TZ338";
   public static final String TZ340="TZ340";
   public static final String TZ341="TZ341";
   public static final String TZ342="TZ342";
   public static final String TZ343="TZ343";
   public static final String TZ344="TZ344";
   public static final String TZ345="TZ345";
   public static final String TZ346="TZ346";
   public static final String TZ347="TZ347";
   public static final String TZ348="TZ348";
   public static final String TZ349="TZ349";
   public static final String TZ350="TZ350";
   public static final String TZ351="TZ351";
   public static final String TZ352="TZ352";
   public static final String TZ353="TZ353";
   public static final String TZ354="TZ354";
   public static final String TZ355="TZ355";
   public static final String TZ356="TZ356";
   public static final String TZ357="TZ357";
   public static final String TZ358="TZ358";
   public static final String TZ359="TZ359";
   public static final String TZ360="TZ360";
   public static final String TZ361="TZ361";
   public static final String TZ362="TZ362";
   public static final String TZ363="TZ363";
   public static final String TZ364="TZ364";
   public static final String TZ365="TZ365";
   public static final String TZ366="TZ366";
   public static final String TZ367="TZ367";
   public static final String TZ368="TZ368";
   public static final String TZ369="TZ369";
   public static final String TZ370="TZ370";
   public static final String TZ371="TZ371";
   public static final String TZ372="TZ372";
   public static final String TZ373="TZ373";
   public static final String TZ374="TZ374";
   /**
    * TZ375 through TZ387 map to the fixed-offset IDs "GMT+0" up to "GMT+12" in steps of one hour,
    * not to region names. java.util.TimeZone.getTimeZone accepts this custom "GMT" sign hours
    * form. For example "GMT+1" gives a raw offset of 3,600,000 ms with no daylight saving rules.
    */
   public static final String TZ375="TZ375";
   public static final String TZ376="TZ376";
   public static final String TZ377="TZ377";
   public static final String TZ378="TZ378";
   public static final String TZ379="TZ379";
   public static final String TZ380="TZ380";
   public static final String TZ381="TZ381";
   public static final String TZ382="TZ382";
   public static final String TZ383="TZ383";
   public static final String TZ384="TZ384";
   public static final String TZ385="TZ385";
   public static final String TZ386="TZ386";
   public static final String TZ387="TZ387";
   /**
    * TZ388 through TZ401 map to "GMT-1" down to "GMT-14". The negative side reaches fourteen hours
    * while the positive run above stops at twelve. For example TZ392 yields "GMT-5", which
    * TimeZone.getTimeZone turns into a raw offset of -18,000,000 ms (five times 3,600,000 with a
    * minus sign).
    */
   public static final String TZ388="TZ388";
   public static final String TZ389="TZ389";
   public static final String TZ390="TZ390";
   public static final String TZ391="TZ391";
   public static final String TZ392="TZ392";
   public static final String TZ393="TZ393";
   public static final String TZ394="TZ394";
   public static final String TZ395="TZ395";
   public static final String TZ396="TZ396";
   public static final String TZ397="TZ397";
   public static final String TZ398="TZ398";
   public static final String TZ399="TZ399";
   public static final String TZ400="TZ400";
   public static final String TZ401="TZ401";
   /**
    * Region-style IDs resume at TZ402 after the run of fixed offsets. Numeric key order therefore
    * does not follow any ordering of the values themselves.
    */
   public static final String TZ402="TZ402";
   /**
    * TZ403 through TZ412 hold three-level IDs of the form area/country/city, such as
    * "America/Argentina/Cordoba". The table stores only the strings, and no code here checks that
    * the running JDK recognizes them. TimeZone.getTimeZone returns GMT for an ID it does not
    * recognize, without throwing.
    */
   public static final String TZ403="TZ403";
   public static final String TZ404="TZ404";
   public static final String TZ405="TZ405";
   public static final String TZ406="TZ406";
   public static final String TZ407="TZ407";
   public static final String TZ408="TZ408";
   public static final String TZ409="TZ409";
   public static final String TZ410="TZ410";
   public static final String TZ411="TZ411";
   public static final String TZ412="TZ412";
   /**
    * TZ413 through TZ424 form the last group, and TZ424 is the highest key. Adding an entry takes
    * both a new constant here and a matching row in _contents. A constant without a row is an
    * unknown key at lookup time, and a row without a constant can only be reached with a literal
    * string.
    */
   public static final String TZ413="TZ413";
   public static final String TZ414="TZ414";
   public static final String TZ415="TZ415";
   public static final String TZ416="TZ416";
   public static final String TZ417="TZ417";
   public static final String TZ418="TZ418";
   public static final String TZ419="TZ419";
   public static final String TZ420="TZ420";
   public static final String TZ421="TZ421";
   public static final String TZ422="TZ422";
   public static final String TZ423="TZ423";
   public static final String TZ424="TZ424";

   /**
    * Holds 414 rows, one for each constant above, in ascending key order, with each row as {key,
    * zone ID string}. ListResourceBundle copies the rows into a hash map, so row order does not
    * affect lookups, and getKeys is not guaranteed to enumerate keys in array order. If two rows
    * ever share a key, only one value survives in that map, so keys should stay unique. The field
    * is final, but its element arrays are not, and it is package-private, so other classes in this
    * package can read the rows and write into them.
    */
   static final Object[][] _contents =
   { 
   {TZ1,"Europe/Andorra"},
   {TZ2,"Asia/Dubai"},
   {TZ3,"Asia/Kabul"},
   {TZ4,"America/Antigua"},
   {TZ5,"America/Anguilla"},
   {TZ6,"Europe/Tirane"},
   {TZ7,"Asia/Yerevan"},
   {TZ8,"America/Curacao"},
   {TZ9,"Africa/Luanda"},
   {TZ10,"Antarctica/McMurdo"},
   {TZ11,"Antarctica/South_Pole"},
   {TZ12,"Antarctica/Palmer"},
   {TZ13,"Antarctica/Mawson"},
   {TZ14,"Antarctica/Davis"},
   {TZ15,"Antarctica/Casey"},
   {TZ16,"Antarctica/Vostok"},
   {TZ17,"Antarctica/DumontDUrvil"},
   {TZ18,"Antarctica/Syowa"},
   {TZ24,"Pacific/Pago_Pago"},
   {TZ25,"Europe/Vienna"},
   {TZ26,"Australia/Lord_Howe"},
   {TZ27,"Australia/Hobart"},
   {TZ28,"Australia/Melbourne"},
   {TZ29,"Australia/Sydney"},
   {TZ30,"Australia/Broken_Hill"},
   {TZ31,"Australia/Brisbane"},
   {TZ32,"Australia/Lindeman"},
   {TZ33,"Australia/Adelaide"},
   {TZ34,"Australia/Darwin"},
   {TZ35,"Australia/Perth"},
   {TZ36,"America/Aruba"},
   {TZ37,"Asia/Baku"},
   {TZ38,"Europe/Sarajevo"},
   {TZ39,"America/Barbados"},
   {TZ40,"Asia/Dhaka"},
   {TZ41,"Europe/Brussels"},
   {TZ42,"Africa/Ouagadougou"},
   {TZ43,"Europe/Sofia"},
   {TZ44,"Asia/Bahrain"},
   {TZ45,"Africa/Bujumbura"},
   {TZ46,"Africa/Porto-Novo"},
   {TZ47,"Atlantic/Bermuda"},
   {TZ48,"Asia/Brunei"},
   {TZ49,"America/La_Paz"},
   {TZ50,"America/Noronha"},
   {TZ51,"America/Belem"},
   {TZ52,"America/Fortaleza"},
   {TZ53,"America/Recife"},
   {TZ54,"America/Araguaina"},
   {TZ55,"America/Maceio"},
   {TZ56,"America/Sao_Paulo"},
   {TZ57,"America/Cuiaba"},
   {TZ58,"America/Porto_Velho"},
   {TZ59,"America/Boa_Vista"},
   {TZ60,"America/Manaus"},
   {TZ61,"America/Eirunepe"},
   {TZ62,"America/Rio_Branco"},
   {TZ63,"America/Nassau"},
   {TZ64,"Asia/Thimphu"},
   {TZ65,"Africa/Gaborone"},
   {TZ66,"Europe/Minsk"},
   {TZ67,"America/Belize"},
   {TZ68,"America/St_Johns"},
   {TZ69,"America/Halifax"},
   {TZ70,"America/Glace_Bay"},
   {TZ71,"America/Goose_Bay"},
   {TZ72,"America/Montreal"},
   {TZ73,"America/Nipigon"},
   {TZ74,"America/Thunder_Bay"},
   {TZ75,"America/Pangnirtung"},
   {TZ76,"America/Iqaluit"},
   {TZ77,"America/Rankin_Inlet"},
   {TZ78,"America/Winnipeg"},
   {TZ79,"America/Rainy_River"},
   {TZ80,"America/Cambridge_Bay"},
   {TZ81,"America/Regina"},
   {TZ82,"America/Swift_Current"},
   {TZ83,"America/Edmonton"},
   {TZ84,"America/Yellowknife"},
   {TZ85,"America/Inuvik"},
   {TZ86,"America/Dawson_Creek"},
   {TZ87,"America/Vancouver"},
   {TZ88,"America/Whitehorse"},
   {TZ89,"America/Dawson"},
   {TZ90,"Indian/Cocos"},
   {TZ91,"Africa/Kinshasa"},
   {TZ92,"Africa/Lubumbashi"},
   {TZ93,"Africa/Bangui"},
   {TZ94,"Africa/Brazzaville"},
   {TZ95,"Europe/Zurich"},
   {TZ96,"Africa/Abidjan"},
   {TZ97,"Pacific/Rarotonga"},
   {TZ98,"America/Santiago"},
   {TZ99,"Pacific/Easter"},
   {TZ100,"Africa/Douala"},
   {TZ101,"Asia/Shanghai"},
   {TZ102,"Asia/Harbin"},
   {TZ103,"Asia/Chongqing"},
   {TZ104,"Asia/Urumqi"},
   {TZ105,"Asia/Kashgar"},
   {TZ106,"America/Bogota"},
   {TZ107,"America/Costa_Rica"},
   {TZ108,"America/Havana"},
   {TZ109,"Atlantic/Cape_Verde"},
   {TZ110,"Indian/Christmas"},
   {TZ111,"Asia/Nicosia"},
   {TZ112,"Europe/Prague"},
   {TZ113,"Europe/Berlin"},
   {TZ114,"Africa/Djibouti"},
   {TZ115,"Europe/Copenhagen"},
   {TZ116,"America/Dominica"},
   {TZ117,"America/Santo_Domingo"},
   {TZ118,"Africa/Algiers"},
   {TZ119,"America/Guayaquil"},
   {TZ120,"Pacific/Galapagos"},
   {TZ121,"Europe/Tallinn"},
   {TZ122,"Africa/Cairo"},
   {TZ123,"Africa/El_Aaiun"},
   {TZ124,"Africa/Asmera"},
   {TZ125,"Europe/Madrid"},
   {TZ126,"Africa/Ceuta"},
   {TZ127,"Atlantic/Canary"},
   {TZ128,"Africa/Addis_Ababa"},
   {TZ129,"Europe/Helsinki"},
   {TZ130,"Pacific/Fiji"},
   {TZ131,"Atlantic/Stanley"},
   {TZ133,"Pacific/Truk"},
   {TZ134,"Pacific/Ponape"},
   {TZ135,"Pacific/Kosrae"},
   {TZ136,"Atlantic/Faeroe"},
   {TZ137,"Europe/Paris"},
   {TZ138,"Africa/Libreville"},
   {TZ139,"Europe/London"},
   {TZ141,"America/Grenada"},
   {TZ142,"Asia/Tbilisi"},
   {TZ143,"America/Cayenne"},
   {TZ144,"Africa/Accra"},
   {TZ145,"Europe/Gibraltar"},
   {TZ146,"America/Godthab"},
   {TZ147,"America/Danmarkshavn"},
   {TZ148,"America/Scoresbysund"},
   {TZ149,"America/Thule"},
   {TZ150,"Africa/Banjul"},
   {TZ151,"Africa/Conakry"},
   {TZ152,"America/Guadeloupe"},
   {TZ153,"Africa/Malabo"},
   {TZ154,"Europe/Athens"},
   {TZ155,"Atlantic/South_Georgia"},
   {TZ156,"America/Guatemala"},
   {TZ157,"Pacific/Guam"},
   {TZ158,"Africa/Bissau"},
   {TZ159,"America/Guyana"},
   {TZ160,"Asia/Hong_Kong"},
   {TZ161,"America/Tegucigalpa"},
   {TZ162,"Europe/Zagreb"},
   {TZ163,"America/Port-au-Prince"},
   {TZ164,"Europe/Budapest"},
   {TZ165,"Asia/Jakarta"},
   {TZ166,"Asia/Pontianak"},
   {TZ167,"Asia/Makassar"},
   {TZ168,"Asia/Jayapura"},
   {TZ169,"Europe/Dublin"},
   {TZ170,"Asia/Jerusalem"},
   {TZ171,"Asia/Calcutta"},
   {TZ172,"Indian/Chagos"},
   {TZ173,"Asia/Baghdad"},
   {TZ174,"Asia/Tehran"},
   {TZ175,"Atlantic/Reykjavik"},
   {TZ176,"Europe/Rome"},
   {TZ177,"America/Jamaica"},
   {TZ178,"Asia/Amman"},
   {TZ179,"Asia/Tokyo"},
   {TZ180,"Africa/Nairobi"},
   {TZ181,"Asia/Bishkek"},
   {TZ182,"Asia/Phnom_Penh"},
   {TZ183,"Pacific/Tarawa"},
   {TZ184,"Pacific/Enderbury"},
   {TZ185,"Pacific/Kiritimati"},
   {TZ186,"Indian/Comoro"},
   {TZ187,"America/St_Kitts"},
   {TZ188,"Asia/Pyongyang"},
   {TZ189,"Asia/Seoul"},
   {TZ190,"Asia/Kuwait"},
   {TZ191,"America/Cayman"},
   {TZ192,"Asia/Almaty"},
   {TZ193,"Asia/Qyzylorda"},
   {TZ194,"Asia/Aqtobe"},
   {TZ195,"Asia/Aqtau"},
   {TZ196,"Asia/Oral"},
   {TZ197,"Asia/Vientiane"},
   {TZ198,"Asia/Beirut"},
   {TZ199,"America/St_Lucia"},
   {TZ200,"Europe/Vaduz"},
   {TZ201,"Asia/Colombo"},
   {TZ202,"Africa/Monrovia"},
   {TZ203,"Africa/Maseru"},
   {TZ204,"Europe/Vilnius"},
   {TZ205,"Europe/Luxembourg"},
   {TZ206,"Europe/Riga"},
   {TZ207,"Africa/Tripoli"},
   {TZ208,"Africa/Casablanca"},
   {TZ209,"Europe/Monaco"},
   {TZ210,"Europe/Chisinau"},
   {TZ211,"Indian/Antananarivo"},
   {TZ212,"Pacific/Majuro"},
   {TZ213,"Pacific/Kwajalein"},
   {TZ214,"Europe/Skopje"},
   {TZ215,"Africa/Bamako"},
   {TZ217,"Asia/Rangoon"},
   {TZ218,"Asia/Ulaanbaatar"},
   {TZ219,"Asia/Hovd"},
   {TZ220,"Asia/Choibalsan"},
   {TZ221,"Asia/Macau"},
   {TZ222,"Pacific/Saipan"},
   {TZ223,"America/Martinique"},
   {TZ224,"Africa/Nouakchott"},
   {TZ225,"America/Montserrat"},
   {TZ226,"Europe/Malta"},
   {TZ227,"Indian/Mauritius"},
   {TZ228,"Indian/Maldives"},
   {TZ229,"Africa/Blantyre"},
   {TZ230,"America/Mexico_City"},
   {TZ231,"America/Cancun"},
   {TZ232,"America/Merida"},
   {TZ233,"America/Monterrey"},
   {TZ234,"America/Mazatlan"},
   {TZ235,"America/Chihuahua"},
   {TZ236,"America/Hermosillo"},
   {TZ237,"America/Tijuana"},
   {TZ238,"Asia/Kuala_Lumpur"},
   {TZ239,"Asia/Kuching"},
   {TZ240,"Africa/Maputo"},
   {TZ241,"Africa/Windhoek"},
   {TZ242,"Pacific/Noumea"},
   {TZ243,"Africa/Niamey"},
   {TZ244,"Pacific/Norfolk"},
   {TZ245,"Africa/Lagos"},
   {TZ246,"America/Managua"},
   {TZ247,"Europe/Amsterdam"},
   {TZ248,"Europe/Oslo"},
   {TZ249,"Asia/Katmandu"},
   {TZ250,"Pacific/Nauru"},
   {TZ251,"Pacific/Niue"},
   {TZ252,"Pacific/Auckland"},
   {TZ253,"Pacific/Chatham"},
   {TZ254,"Asia/Muscat"},
   {TZ255,"America/Panama"},
   {TZ256,"America/Lima"},
   {TZ257,"Pacific/Tahiti"},
   {TZ258,"Pacific/Marquesas"},
   {TZ259,"Pacific/Gambier"},
   {TZ260,"Pacific/Port_Moresby"},
   {TZ261,"Asia/Manila"},
   {TZ262,"Asia/Karachi"},
   {TZ263,"Europe/Warsaw"},
   {TZ264,"America/Miquelon"},
   {TZ265,"Pacific/Pitcairn"},
   {TZ266,"America/Puerto_Rico"},
   {TZ267,"Asia/Gaza"},
   {TZ268,"Europe/Lisbon"},
   {TZ269,"Atlantic/Madeira"},
   {TZ270,"Atlantic/Azores"},
   {TZ271,"Pacific/Palau"},
   {TZ272,"America/Asuncion"},
   {TZ273,"Asia/Qatar"},
   {TZ274,"Indian/Reunion"},
   {TZ275,"Europe/Bucharest"},
   {TZ276,"Europe/Kaliningrad"},
   {TZ277,"Europe/Moscow"},
   {TZ278,"Europe/Samara"},
   {TZ279,"Asia/Yekaterinburg"},
   {TZ280,"Asia/Omsk"},
   {TZ281,"Asia/Novosibirsk"},
   {TZ282,"Asia/Krasnoyarsk"},
   {TZ283,"Asia/Irkutsk"},
   {TZ284,"Asia/Yakutsk"},
   {TZ285,"Asia/Vladivostok"},
   {TZ286,"Asia/Sakhalin"},
   {TZ287,"Asia/Magadan"},
   {TZ288,"Asia/Kamchatka"},
   {TZ289,"Asia/Anadyr"},
   {TZ290,"Africa/Kigali"},
   {TZ291,"Asia/Riyadh"},
   {TZ292,"Pacific/Guadalcanal"},
   {TZ293,"Indian/Mahe"},
   {TZ294,"Africa/Khartoum"},
   {TZ295,"Europe/Stockholm"},
   {TZ296,"Asia/Singapore"},
   {TZ297,"Atlantic/St_Helena"},
   {TZ298,"Europe/Ljubljana"},
   {TZ299,"Arctic/Longyearbyen"},
   {TZ300,"Atlantic/Jan_Mayen"},
   {TZ301,"Europe/Bratislava"},
   {TZ302,"Africa/Freetown"},
   {TZ303,"Europe/San_Marino"},
   {TZ304,"Africa/Dakar"},
   {TZ305,"Africa/Mogadishu"},
   {TZ306,"America/Paramaribo"},
   {TZ307,"Africa/Sao_Tome"},
   {TZ308,"America/El_Salvador"},
   {TZ309,"Asia/Damascus"},
   {TZ310,"Africa/Mbabane"},
   {TZ311,"America/Grand_Turk"},
   {TZ312,"Africa/Ndjamena"},
   {TZ313,"Indian/Kerguelen"},
   {TZ314,"Africa/Lome"},
   {TZ315,"Asia/Bangkok"},
   {TZ316,"Asia/Dushanbe"},
   {TZ317,"Pacific/Fakaofo"},
   {TZ318,"Asia/Ashgabat"},
   {TZ319,"Africa/Tunis"},
   {TZ320,"Pacific/Tongatapu"},
   {TZ321,"Asia/Dili"},
   {TZ322,"Europe/Istanbul"},
   {TZ323,"America/Port_of_Spain"},
   {TZ324,"Pacific/Funafuti"},
   {TZ325,"Asia/Taipei"},
   {TZ326,"Africa/Dar_es_Salaam"},
   {TZ327,"Europe/Kiev"},
   {TZ328,"Europe/Uzhgorod"},
   {TZ329,"Europe/Zaporozhye"},
   {TZ330,"Europe/Simferopol"},
   {TZ331,"Africa/Kampala"},
   {TZ332,"Pacific/Johnston"},
   {TZ333,"Pacific/Midway"},
   {TZ334,"Pacific/Wake"},
   {TZ335,"America/New_York"},
   {TZ336,"America/Detroit"},
   {TZ338,"America/Kentucky/Monticello"},
   {TZ340,"America/Indiana/Marengo"},
   {TZ341,"America/Indiana/Knox"},
   {TZ342,"America/Indiana/Vevay"},
   {TZ343,"America/Chicago"},
   {TZ344,"America/Menominee"},
   {TZ345,"America/North_Dakota/Center"},
   {TZ346,"America/Denver"},
   {TZ347,"America/Boise"},
   {TZ348,"America/Shiprock"},
   {TZ349,"America/Phoenix"},
   {TZ350,"America/Los_Angeles"},
   {TZ351,"America/Anchorage"},
   {TZ352,"America/Juneau"},
   {TZ353,"America/Yakutat"},
   {TZ354,"America/Nome"},
   {TZ355,"America/Adak"},
   {TZ356,"Pacific/Honolulu"},
   {TZ357,"America/Montevideo"},
   {TZ358,"Asia/Samarkand"},
   {TZ359,"Asia/Tashkent"},
   {TZ360,"Europe/Vatican"},
   {TZ361,"America/St_Vincent"},
   {TZ362,"America/Caracas"},
   {TZ363,"America/Tortola"},
   {TZ364,"America/St_Thomas"},
   {TZ365,"Asia/Saigon"},
   {TZ366,"Pacific/Efate"},
   {TZ367,"Pacific/Wallis"},
   {TZ368,"Pacific/Apia"},
   {TZ369,"Asia/Aden"},
   {TZ370,"Indian/Mayotte"},
   {TZ371,"Europe/Belgrade"},
   {TZ372,"Africa/Johannesburg"},
   {TZ373,"Africa/Lusaka"},
   {TZ374,"Africa/Harare"},
   {TZ375,"GMT+0"},
   {TZ376,"GMT+1"},
   {TZ377,"GMT+2"},
   {TZ378,"GMT+3"},
   {TZ379,"GMT+4"},
   {TZ380,"GMT+5"},
   {TZ381,"GMT+6"},
   {TZ382,"GMT+7"},
   {TZ383,"GMT+8"},
   {TZ384,"GMT+9"},
   {TZ385,"GMT+10"},
   {TZ386,"GMT+11"},
   {TZ387,"GMT+12"},
   {TZ388,"GMT-1"},
   {TZ389,"GMT-2"},
   {TZ390,"GMT-3"},
   {TZ391,"GMT-4"},
   {TZ392,"GMT-5"},
   {TZ393,"GMT-6"},
   {TZ394,"GMT-7"},
   {TZ395,"GMT-8"},
   {TZ396,"GMT-9"},
   {TZ397,"GMT-10"},
   {TZ398,"GMT-11"},
   {TZ399,"GMT-12"},
   {TZ400,"GMT-13"},
   {TZ401,"GMT-14"},
   {TZ402,"Antarctica/Rothera"},
   {TZ403,"America/Argentina/Buenos_Aires"},
   {TZ404,"America/Argentina/Cordoba"},
   {TZ405,"America/Argentina/Jujuy"},
   {TZ406,"America/Argentina/Tucuman"},
   {TZ407,"America/Argentina/Catamarca"},
   {TZ408,"America/Argentina/La_Rioja"},
   {TZ409,"America/Argentina/San_Juan"},
   {TZ410,"America/Argentina/Mendoza"},
   {TZ411,"America/Argentina/Rio_Gallegos"},
   {TZ412,"America/Argentina/Ushuaia"},
   {TZ413,"Australia/Currie"},
   {TZ414,"Europe/Mariehamn"},
   {TZ415,"America/Bahia"},
   {TZ416,"America/Campo_Grande"},
   {TZ417,"America/Moncton"},
   {TZ418,"America/Toronto"},
   {TZ419,"America/Coral_Harbour"},
   {TZ420,"America/Kentucky/Louisville"},
   {TZ421,"America/Indiana/Indianapolis"},
   {TZ422,"America/Indiana/Vincennes"},
   {TZ423,"America/Indiana/Petersburg"},
   {TZ424,"America/North_Dakota/New_Salem"}
   };

   private static ResourceBundle _myResourceBundle = null;

}
