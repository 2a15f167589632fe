/*
 * Publishes a fixed table that maps short keys of the form TZn to time zone ID strings, using the
 * standard ListResourceBundle mechanism. Each public key constant holds a string equal to its own
 * field name, and the static _contents array pairs every key with its zone ID. getContents hands
 * that array to the ListResourceBundle superclass, which builds its key lookup from it on first
 * use. getName returns the fully qualified class name, which is the base name
 * ResourceBundle.getBundle needs to find and create this class. Nothing here changes after class
 * initialization, so every instance serves the same rows.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * ListResourceBundle already supplies handleGetObject, getKeys and the parent-chain lookup, so
 * this subclass only has to provide getContents. No constructor is declared, so Java adds the
 * public no-argument one that ResourceBundle.getBundle needs when it creates a class-based bundle
 * by name. If getBundle finds no more specific bundle with this base name for the requested
 * locale, it falls back to this base bundle. Calling getString with a key that has no row throws
 * MissingResourceException; it does not return null.
 */
public class TimezoneList extends ListResourceBundle {

  /**
   * Fully qualified name of this class, which is what ResourceBundle.getBundle expects as the base
   * name of a class-based bundle. It is a plain literal, not derived from the class itself. If the
   * class is renamed or moved without editing this string, getName returns a base name that no
   * longer resolves, and getBundle then throws MissingResourceException.
   */
  public static final String myName = "com.ibm.hsc.common.bundles.TimezoneList";
  private static ResourceBundle _myResourceBundle = null;

  /**
   * Every key constant in this class holds a string identical to its own field name, so
   * TimezoneList.TZ1 and the literal "TZ1" look up the same row. These static final String fields
   * are initialized with literals, which makes them compile-time constants. The Java compiler
   * copies their text into every class that references them, so changing a key's text requires
   * recompiling those callers; otherwise they keep looking up the old key.
   */
  public static final String TZ1 = "TZ1"; // Europe/Andorra
  /**
   * Region values use the Area/Location form of the tz database, such as Asia/Dubai, with
   * underscores in place of spaces as in America/Sao_Paulo. They are stored exactly as written and
   * are not parsed or validated anywhere in this class.
   */
  public static final String TZ2 = "TZ2"; // Asia/Dubai
  public static final String TZ3 = "TZ3"; // Asia/Kabul
  public static final String TZ4 = "TZ4"; // America/Antigua
  public static final String TZ5 = "TZ5"; // America/Anguilla
  public static final String TZ6 = "TZ6"; // Europe/Tirane
  public static final String TZ7 = "TZ7"; // Asia/Yerevan
  public static final String TZ8 = "TZ8"; // America/Curacao
  public static final String TZ9 = "TZ9"; // Africa/Luanda
  /**
   * TZ10 through TZ18 form an unbroken run of nine Antarctica/ IDs. The only other Antarctica/ row
   * is TZ402, which sits far away in the block after the GMT offsets, so code that needs every
   * Antarctica/ zone must scan the values rather than a key range.
   */
  public static final String TZ10 = "TZ10"; // Antarctica/McMurdo
  public static final String TZ11 = "TZ11"; // Antarctica/South_Pole
  public static final String TZ12 = "TZ12"; // Antarctica/Palmer
  public static final String TZ13 = "TZ13"; // Antarctica/Mawson
  public static final String TZ14 = "TZ14"; // Antarctica/Davis
  public static final String TZ15 = "TZ15"; // Antarctica/Casey
  public static final String TZ16 = "TZ16"; // Antarctica/Vostok
  public static final String TZ17 = "TZ17"; // Antarctica/DumontDUrvil
  public static final String TZ18 = "TZ18"; // Antarctica/Syowa
  /**
   * Key numbering jumps from TZ18 to TZ24 here, and no TZ19 to TZ23 key is declared or present in
   * _contents. The keys are therefore not a dense 1..N range. A loop that builds "TZ" + i for i
   * from 1 to 424 and calls getString would throw MissingResourceException at i = 19, while
   * iterating the bundle's getKeys yields only keys that really exist.
   */
  public static final String TZ24 = "TZ24"; // Pacific/Pago_Pago
  public static final String TZ25 = "TZ25"; // Europe/Vienna
  /**
   * TZ26 through TZ35 are ten consecutive Australia/ rows. A further Australia/ ID,
   * Australia/Currie, is keyed TZ413, so selecting Australian zones has to test the values, not a
   * span of key numbers.
   */
  public static final String TZ26 = "TZ26"; // Australia/Lord_Howe
  public static final String TZ27 = "TZ27"; // Australia/Hobart
  public static final String TZ28 = "TZ28"; // Australia/Melbourne
  public static final String TZ29 = "TZ29"; // Australia/Sydney
  public static final String TZ30 = "TZ30"; // Australia/Broken_Hill
  public static final String TZ31 = "TZ31"; // Australia/Brisbane
  public static final String TZ32 = "TZ32"; // Australia/Lindeman
  public static final String TZ33 = "TZ33"; // Australia/Adelaide
  public static final String TZ34 = "TZ34"; // Australia/Darwin
  public static final String TZ35 = "TZ35"; // Australia/Perth
  public static final String TZ36 = "TZ36"; // America/Aruba
  public static final String TZ37 = "TZ37"; // Asia/Baku
  public static final String TZ38 = "TZ38"; // Europe/Sarajevo
  public static final String TZ39 = "TZ39"; // America/Barbados
  public static final String TZ40 = "TZ40"; // Asia/Dhaka
  public static final String TZ41 = "TZ41"; // Europe/Brussels
  public static final String TZ42 = "TZ42"; // Africa/Ouagadougou
  public static final String TZ43 = "TZ43"; // Europe/Sofia
  public static final String TZ44 = "TZ44"; // Asia/Bahrain
  public static final String TZ45 = "TZ45"; // Africa/Bujumbura
  public static final String TZ46 = "TZ46"; // Africa/Porto-Novo
  public static final String TZ47 = "TZ47"; // Atlantic/Bermuda
  public static final String TZ48 = "TZ48"; // Asia/Brunei
  public static final String TZ49 = "TZ49"; // America/La_Paz
  /**
   * TZ50 through TZ62 are a run of thirteen America/ IDs for zones in Brazil. America/Bahia and
   * America/Campo_Grande belong to the same country but are keyed TZ415 and TZ416 near the end, so
   * a country's rows are not always adjacent.
   */
  public static final String TZ50 = "TZ50"; // America/Noronha
  public static final String TZ51 = "TZ51"; // America/Belem
  public static final String TZ52 = "TZ52"; // America/Fortaleza
  public static final String TZ53 = "TZ53"; // America/Recife
  public static final String TZ54 = "TZ54"; // America/Araguaina
  public static final String TZ55 = "TZ55"; // America/Maceio
  public static final String TZ56 = "TZ56"; // America/Sao_Paulo
  public static final String TZ57 = "TZ57"; // America/Cuiaba
  public static final String TZ58 = "TZ58"; // America/Porto_Velho
  public static final String TZ59 = "TZ59"; // America/Boa_Vista
  public static final String TZ60 = "TZ60"; // America/Manaus
  public static final String TZ61 = "TZ61"; // America/Eirunepe
  /**
   * TZ68 through TZ89 are twenty-two consecutive America/ IDs for Canadian zones. America/Moncton,
   * America/Toronto and America/Coral_Harbour appear separately as TZ417 to TZ419, so a row's
   * position does not reliably tell which region its value belongs to.
   */
  public static final String TZ62 = "TZ62"; // America/Rio_Branco
  public static final String TZ63 = "TZ63"; // America/Nassau
  public static final String TZ64 = "TZ64"; // Asia/Thimphu
  public static final String TZ65 = "TZ65"; // Africa/Gaborone
  public static final String TZ66 = "TZ66"; // Europe/Minsk
  public static final String TZ67 = "TZ67"; // America/Belize
  public static final String TZ68 = "TZ68"; // America/St_Johns
  public static final String TZ69 = "TZ69"; // America/Halifax
  public static final String TZ70 = "TZ70"; // America/Glace_Bay
  public static final String TZ71 = "TZ71"; // America/Goose_Bay
  public static final String TZ72 = "TZ72"; // America/Montreal
  public static final String TZ73 = "TZ73"; // America/Nipigon
  public static final String TZ74 = "TZ74"; // America/Thunder_Bay
  public static final String TZ75 = "TZ75"; // America/Pangnirtung
  public static final String TZ76 = "TZ76"; // America/Iqaluit
  public static final String TZ77 = "TZ77"; // America/Rankin_Inlet
  public static final String TZ78 = "TZ78"; // America/Winnipeg
  public static final String TZ79 = "TZ79"; // America/Rainy_River
  public static final String TZ80 = "TZ80"; // America/Cambridge_Bay
  public static final String TZ81 = "TZ81"; // America/Regina
  public static final String TZ82 = "TZ82"; // America/Swift_Current
  public static final String TZ83 = "TZ83"; // America/Edmonton
  public static final String TZ84 = "TZ84"; // America/Yellowknife
  public static final String TZ85 = "TZ85"; // America/Inuvik
  public static final String TZ86 = "TZ86"; // America/Dawson_Creek
  public static final String TZ87 = "TZ87"; // America/Vancouver
  public static final String TZ88 = "TZ88"; // America/Whitehorse
  public static final String TZ89 = "TZ89"; // America/Dawson
  public static final String TZ90 = "TZ90"; // Indian/Cocos
  public static final String TZ91 = "TZ91"; // Africa/Kinshasa
  public static final String TZ92 = "TZ92"; // Africa/Lubumbashi
  public static final String TZ93 = "TZ93"; // Africa/Bangui
  public static final String TZ94 = "TZ94"; // Africa/Brazzaville
  public static final String TZ95 = "TZ95"; // Europe/Zurich
  public static final String TZ96 = "TZ96"; // Africa/Abidjan
  public static final String TZ97 = "TZ97"; // Pacific/Rarotonga
  public static final String TZ98 = "TZ98"; // America/Santiago
  public static final String TZ99 = "TZ99"; // Pacific/Easter
  public static final String TZ100 = "TZ100"; // Africa/Douala
  /**
   * TZ101 to TZ105 are five consecutive Asia/ IDs for one country. Rows in a run like this share a
   * country, not necessarily a UTC offset, and the table records no offsets at all apart from the
   * GMT labels further down.
   */
  public static final String TZ101 = "TZ101"; // Asia/Shanghai
  public static final String TZ102 = "TZ102"; // Asia/Harbin
  public static final String TZ103 = "TZ103"; // Asia/Chongqing
  public static final String TZ104 = "TZ104"; // Asia/Urumqi
  public static final String TZ105 = "TZ105"; // Asia/Kashgar
  public static final String TZ106 = "TZ106"; // America/Bogota
  public static final String TZ107 = "TZ107"; // America/Costa_Rica
  public static final String TZ108 = "TZ108"; // America/Havana
  public static final String TZ109 = "TZ109"; // Atlantic/Cape_Verde
  public static final String TZ110 = "TZ110"; // Indian/Christmas
  public static final String TZ111 = "TZ111"; // Asia/Nicosia
  public static final String TZ112 = "TZ112"; // Europe/Prague
  public static final String TZ113 = "TZ113"; // Europe/Berlin
  public static final String TZ114 = "TZ114"; // Africa/Djibouti
  public static final String TZ115 = "TZ115"; // Europe/Copenhagen
  public static final String TZ116 = "TZ116"; // America/Dominica
  public static final String TZ117 = "TZ117"; // America/Santo_Domingo
  public static final String TZ118 = "TZ118"; // Africa/Algiers
  public static final String TZ119 = "TZ119"; // America/Guayaquil
  public static final String TZ120 = "TZ120"; // Pacific/Galapagos
  public static final String TZ121 = "TZ121"; // Europe/Tallinn
  public static final String TZ122 = "TZ122"; // Africa/Cairo
  public static final String TZ123 = "TZ123"; // Africa/El_Aaiun
  public static final String TZ124 = "TZ124"; // Africa/Asmera
  public static final String TZ125 = "TZ125"; // Europe/Madrid
  public static final String TZ126 = "TZ126"; // Africa/Ceuta
  public static final String TZ127 = "TZ127"; // Atlantic/Canary
  public static final String TZ128 = "TZ128"; // Africa/Addis_Ababa
  public static final String TZ129 = "TZ129"; // Europe/Helsinki
  public static final String TZ130 = "TZ130"; // Pacific/Fiji
  public static final String TZ131 = "TZ131"; // Atlantic/Stanley
  /**
   * The numbering skips TZ132 between TZ131 and TZ133, which is another hole in the key range. A
   * lookup of "TZ132" finds no row in this table.
   */
  public static final String TZ133 = "TZ133"; // Pacific/Truk
  public static final String TZ134 = "TZ134"; // Pacific/Ponape
  public static final String TZ135 = "TZ135"; // Pacific/Kosrae
  public static final String TZ136 = "TZ136"; // Atlantic/Faeroe
  public static final String TZ137 = "TZ137"; // Europe/Paris
  public static final String TZ138 = "TZ138"; // Africa/Libreville
  public static final String TZ139 = "TZ139"; // Europe/London
  /**
   * TZ140 is skipped between TZ139 and TZ141, so here too the key number cannot be derived by
   * counting rows. TZ141 is the 135th row, for instance, not the 141st.
   */
  public static final String TZ141 = "TZ141"; // America/Grenada
  public static final String TZ142 = "TZ142"; // Asia/Tbilisi
  public static final String TZ143 = "TZ143"; // America/Cayenne
  public static final String TZ144 = "TZ144"; // Africa/Accra
  public static final String TZ145 = "TZ145"; // Europe/Gibraltar
  public static final String TZ146 = "TZ146"; // America/Godthab
  public static final String TZ147 = "TZ147"; // America/Danmarkshavn
  public static final String TZ148 = "TZ148"; // America/Scoresbysund
  public static final String TZ149 = "TZ149"; // America/Thule
  public static final String TZ150 = "TZ150"; // Africa/Banjul
  public static final String TZ151 = "TZ151"; // Africa/Conakry
  public static final String TZ152 = "TZ152"; // America/Guadeloupe
  public static final String TZ153 = "TZ153"; // Africa/Malabo
  public static final String TZ154 = "TZ154"; // Europe/Athens
  public static final String TZ155 = "TZ155"; // Atlantic/South_Georgia
  public static final String TZ156 = "TZ156"; // America/Guatemala
  public static final String TZ157 = "TZ157"; // Pacific/Guam
  public static final String TZ158 = "TZ158"; // Africa/Bissau
  public static final String TZ159 = "TZ159"; // America/Guyana
  public static final String TZ160 = "TZ160"; // Asia/Hong_Kong
  public static final String TZ161 = "TZ161"; // America/Tegucigalpa
  public static final String TZ162 = "TZ162"; // Europe/Zagreb
  public static final String TZ163 = "TZ163"; // America/Port-au-Prince
  public static final String TZ164 = "TZ164"; // Europe/Budapest
  public static final String TZ165 = "TZ165"; // Asia/Jakarta
  public static final String TZ166 = "TZ166"; // Asia/Pontianak
  public static final String TZ167 = "TZ167"; // Asia/Makassar
  public static final String TZ168 = "TZ168"; // Asia/Jayapura
  public static final String TZ169 = "TZ169"; // Europe/Dublin
  public static final String TZ170 = "TZ170"; // Asia/Jerusalem
  public static final String TZ171 = "TZ171"; // Asia/Calcutta
  public static final String TZ172 = "TZ172"; // Indian/Chagos
  public static final String TZ173 = "TZ173"; // Asia/Baghdad
  public static final String TZ174 = "TZ174"; // Asia/Tehran
  public static final String TZ175 = "TZ175"; // Atlantic/Reykjavik
  public static final String TZ176 = "TZ176"; // Europe/Rome
  public static final String TZ177 = "TZ177"; // America/Jamaica
  public static final String TZ178 = "TZ178"; // Asia/Amman
  public static final String TZ179 = "TZ179"; // Asia/Tokyo
  public static final String TZ180 = "TZ180"; // Africa/Nairobi
  public static final String TZ181 = "TZ181"; // Asia/Bishkek
  public static final String TZ182 = "TZ182"; // Asia/Phnom_Penh
  public static final String TZ183 = "TZ183"; // Pacific/Tarawa
  public static final String TZ184 = "TZ184"; // Pacific/Enderbury
  public static final String TZ185 = "TZ185"; // Pacific/Kiritimati
  public static final String TZ186 = "TZ186"; // Indian/Comoro
  public static final String TZ187 = "TZ187"; // America/St_Kitts
  public static final String TZ188 = "TZ188"; // Asia/Pyongyang
  public static final String TZ189 = "TZ189"; // Asia/Seoul
  public static final String TZ190 = "TZ190"; // Asia/Kuwait
  public static final String TZ191 = "TZ191"; // America/Cayman
  public static final String TZ192 = "TZ192"; // Asia/Almaty
  public static final String TZ193 = "TZ193"; // Asia/Qyzylorda
  public static final String TZ194 = "TZ194"; // Asia/Aqtobe
  public static final String TZ195 = "TZ195"; // Asia/Aqtau
  public static final String TZ196 = "TZ196"; // Asia/Oral
  public static final String TZ197 = "TZ197"; // Asia/Vientiane
  public static final String TZ198 = "TZ198"; // Asia/Beirut
  public static final String TZ199 = "TZ199"; // America/St_Lucia
  public static final String TZ200 = "TZ200"; // Europe/Vaduz
  public static final String TZ201 = "TZ201"; // Asia/Colombo
  public static final String TZ202 = "TZ202"; // Africa/Monrovia
  public static final String TZ203 = "TZ203"; // Africa/Maseru
  public static final String TZ204 = "TZ204"; // Europe/Vilnius
  public static final String TZ205 = "TZ205"; // Europe/Luxembourg
  public static final String TZ206 = "TZ206"; // Europe/Riga
  public static final String TZ207 = "TZ207"; // Africa/Tripoli
  public static final String TZ208 = "TZ208"; // Africa/Casablanca
  public static final String TZ209 = "TZ209"; // Europe/Monaco
  public static final String TZ210 = "TZ210"; // Europe/Chisinau
  public static final String TZ211 = "TZ211"; // Indian/Antananarivo
  public static final String TZ212 = "TZ212"; // Pacific/Majuro
  public static final String TZ213 = "TZ213"; // Pacific/Kwajalein
  public static final String TZ214 = "TZ214"; // Europe/Skopje
  public static final String TZ215 = "TZ215"; // Africa/Bamako
  /**
   * TZ216 is not a key: TZ215 is followed directly by TZ217. Any code that assumes consecutive
   * numbering breaks at this point just as it does after TZ18, TZ131 and TZ139.
   */
  public static final String TZ217 = "TZ217"; // Asia/Rangoon
  public static final String TZ218 = "TZ218"; // Asia/Ulaanbaatar
  public static final String TZ219 = "TZ219"; // Asia/Hovd
  public static final String TZ220 = "TZ220"; // Asia/Choibalsan
  public static final String TZ221 = "TZ221"; // Asia/Macau
  public static final String TZ222 = "TZ222"; // Pacific/Saipan
  public static final String TZ223 = "TZ223"; // America/Martinique
  public static final String TZ224 = "TZ224"; // Africa/Nouakchott
  public static final String TZ225 = "TZ225"; // America/Montserrat
  public static final String TZ226 = "TZ226"; // Europe/Malta
  public static final String TZ227 = "TZ227"; // Indian/Mauritius
  public static final String TZ228 = "TZ228"; // Indian/Maldives
  public static final String TZ229 = "TZ229"; // Africa/Blantyre
  /**
   * TZ230 to TZ237 are the eight America/ IDs for Mexico. As with every region value here, their
   * offsets and daylight-saving rules are not stored in this table; they come from whatever time
   * zone data a consumer resolves the ID against.
   */
  public static final String TZ230 = "TZ230"; // America/Mexico_City
  public static final String TZ231 = "TZ231"; // America/Cancun
  public static final String TZ232 = "TZ232"; // America/Merida
  public static final String TZ233 = "TZ233"; // America/Monterrey
  public static final String TZ234 = "TZ234"; // America/Mazatlan
  public static final String TZ235 = "TZ235"; // America/Chihuahua
  public static final String TZ236 = "TZ236"; // America/Hermosillo
  public static final String TZ237 = "TZ237"; // America/Tijuana
  public static final String TZ238 = "TZ238"; // Asia/Kuala_Lumpur
  public static final String TZ239 = "TZ239"; // Asia/Kuching
  public static final String TZ240 = "TZ240"; // Africa/Maputo
  public static final String TZ241 = "TZ241"; // Africa/Windhoek
  public static final String TZ242 = "TZ242"; // Pacific/Noumea
  public static final String TZ243 = "TZ243"; // Africa/Niamey
  public static final String TZ244 = "TZ244"; // Pacific/Norfolk
  public static final String TZ245 = "TZ245"; // Africa/Lagos
  public static final String TZ246 = "TZ246"; // America/Managua
  public static final String TZ247 = "TZ247"; // Europe/Amsterdam
  public static final String TZ248 = "TZ248"; // Europe/Oslo
  public static final String TZ249 = "TZ249"; // Asia/Katmandu
  public static final String TZ250 = "TZ250"; // Pacific/Nauru
  public static final String TZ251 = "TZ251"; // Pacific/Niue
  public static final String TZ252 = "TZ252"; // Pacific/Auckland
  public static final String TZ253 = "TZ253"; // Pacific/Chatham
  public static final String TZ254 = "TZ254"; // Asia/Muscat
  public static final String TZ255 = "TZ255"; // America/Panama
  public static final String TZ256 = "TZ256"; // America/Lima
  public static final String TZ257 = "TZ257"; // Pacific/Tahiti
  public static final String TZ258 = "TZ258"; // Pacific/Marquesas
  public static final String TZ259 = "TZ259"; // Pacific/Gambier
  public static final String TZ260 = "TZ260"; // Pacific/Port_Moresby
  public static final String TZ261 = "TZ261"; // Asia/Manila
  public static final String TZ262 = "TZ262"; // Asia/Karachi
  public static final String TZ263 = "TZ263"; // Europe/Warsaw
  public static final String TZ264 = "TZ264"; // America/Miquelon
  public static final String TZ265 = "TZ265"; // Pacific/Pitcairn
  public static final String TZ266 = "TZ266"; // America/Puerto_Rico
  public static final String TZ267 = "TZ267"; // Asia/Gaza
  public static final String TZ268 = "TZ268"; // Europe/Lisbon
  public static final String TZ269 = "TZ269"; // Atlantic/Madeira
  public static final String TZ270 = "TZ270"; // Atlantic/Azores
  public static final String TZ271 = "TZ271"; // Pacific/Palau
  public static final String TZ272 = "TZ272"; // America/Asuncion
  public static final String TZ273 = "TZ273"; // Asia/Qatar
  public static final String TZ274 = "TZ274"; // Indian/Reunion
  public static final String TZ275 = "TZ275"; // Europe/Bucharest
  /**
   * TZ276 to TZ289 form one consecutive run of fourteen zones of a single country. Yet TZ276 to
   * TZ278 begin with Europe/ and TZ279 to TZ289 with Asia/, so grouping by area prefix and
   * grouping by key order give different answers.
   */
  public static final String TZ276 = "TZ276"; // Europe/Kaliningrad
  public static final String TZ277 = "TZ277"; // Europe/Moscow
  public static final String TZ278 = "TZ278"; // Europe/Samara
  public static final String TZ279 = "TZ279"; // Asia/Yekaterinburg
  public static final String TZ280 = "TZ280"; // Asia/Omsk
  public static final String TZ281 = "TZ281"; // Asia/Novosibirsk
  public static final String TZ282 = "TZ282"; // Asia/Krasnoyarsk
  public static final String TZ283 = "TZ283"; // Asia/Irkutsk
  public static final String TZ284 = "TZ284"; // Asia/Yakutsk
  public static final String TZ285 = "TZ285"; // Asia/Vladivostok
  public static final String TZ286 = "TZ286"; // Asia/Sakhalin
  public static final String TZ287 = "TZ287"; // Asia/Magadan
  public static final String TZ288 = "TZ288"; // Asia/Kamchatka
  public static final String TZ289 = "TZ289"; // Asia/Anadyr
  public static final String TZ290 = "TZ290"; // Africa/Kigali
  public static final String TZ291 = "TZ291"; // Asia/Riyadh
  public static final String TZ292 = "TZ292"; // Pacific/Guadalcanal
  public static final String TZ293 = "TZ293"; // Indian/Mahe
  public static final String TZ294 = "TZ294"; // Africa/Khartoum
  public static final String TZ295 = "TZ295"; // Europe/Stockholm
  public static final String TZ296 = "TZ296"; // Asia/Singapore
  public static final String TZ297 = "TZ297"; // Atlantic/St_Helena
  public static final String TZ298 = "TZ298"; // Europe/Ljubljana
  /**
   * Arctic/Longyearbyen is the only value with the Arctic/ area, and the GMT labels have no slash
   * at all. A filter built from a fixed list of prefixes such as Europe/, Asia/ and America/ would
   * silently drop these rows.
   */
  public static final String TZ299 = "TZ299"; // Arctic/Longyearbyen
  public static final String TZ300 = "TZ300"; // Atlantic/Jan_Mayen
  public static final String TZ301 = "TZ301"; // Europe/Bratislava
  public static final String TZ302 = "TZ302"; // Africa/Freetown
  public static final String TZ303 = "TZ303"; // Europe/San_Marino
  public static final String TZ304 = "TZ304"; // Africa/Dakar
  public static final String TZ305 = "TZ305"; // Africa/Mogadishu
  public static final String TZ306 = "TZ306"; // America/Paramaribo
  public static final String TZ307 = "TZ307"; // Africa/Sao_Tome
  public static final String TZ308 = "TZ308"; // America/El_Salvador
  public static final String TZ309 = "TZ309"; // Asia/Damascus
  public static final String TZ310 = "TZ310"; // Africa/Mbabane
  public static final String TZ311 = "TZ311"; // America/Grand_Turk
  public static final String TZ312 = "TZ312"; // Africa/Ndjamena
  public static final String TZ313 = "TZ313"; // Indian/Kerguelen
  public static final String TZ314 = "TZ314"; // Africa/Lome
  public static final String TZ315 = "TZ315"; // Asia/Bangkok
  public static final String TZ316 = "TZ316"; // Asia/Dushanbe
  public static final String TZ317 = "TZ317"; // Pacific/Fakaofo
  public static final String TZ318 = "TZ318"; // Asia/Ashgabat
  public static final String TZ319 = "TZ319"; // Africa/Tunis
  public static final String TZ320 = "TZ320"; // Pacific/Tongatapu
  public static final String TZ321 = "TZ321"; // Asia/Dili
  public static final String TZ322 = "TZ322"; // Europe/Istanbul
  public static final String TZ323 = "TZ323"; // America/Port_of_Spain
  public static final String TZ324 = "TZ324"; // Pacific/Funafuti
  public static final String TZ325 = "TZ325"; // Asia/Taipei
  public static final String TZ326 = "TZ326"; // Africa/Dar_es_Salaam
  public static final String TZ327 = "TZ327"; // Europe/Kiev
  public static final String TZ328 = "TZ328"; // Europe/Uzhgorod
  public static final String TZ329 = "TZ329"; // Europe/Zaporozhye
  public static final String TZ330 = "TZ330"; // Europe/Simferopol
  public static final String TZ331 = "TZ331"; // Africa/Kampala
  public static final String TZ332 = "TZ332"; // Pacific/Johnston
  public static final String TZ333 = "TZ333"; // Pacific/Midway
  public static final String TZ334 = "TZ334"; // Pacific/Wake
  /**
   * TZ335 to TZ355 hold America/ IDs for United States zones. Several values have three path
   * segments, such as America/Kentucky/Monticello and America/North_Dakota/Center, so code that
   * splits a value on '/' must not assume exactly two parts. America/Argentina/ values later in
   * the table have the same shape.
   */
  public static final String TZ335 = "TZ335"; // America/New_York
  public static final String TZ336 = "TZ336"; // America/Detroit
  /**
   * Two more holes fall in this run: TZ337 and TZ339 are not keys, so TZ336 is followed by TZ338
   * and then by TZ340.
   */
  public static final String TZ338 = "TZ338"; // America/Kentucky/Monticello
  public static final String TZ340 = "TZ340"; // America/Indiana/Marengo
  public static final String TZ341 = "TZ341"; // America/Indiana/Knox
  public static final String TZ342 = "TZ342"; // America/Indiana/Vevay
  public static final String TZ343 = "TZ343"; // America/Chicago
  public static final String TZ344 = "TZ344"; // America/Menominee
  public static final String TZ345 = "TZ345"; // America/North_Dakota/Center
  public static final String TZ346 = "TZ346"; // America/Denver
  public static final String TZ347 = "TZ347"; // America/Boise
  public static final String TZ348 = "TZ348"; // America/Shiprock
  public static final String TZ349 = "TZ349"; // America/Phoenix
  public static final String TZ350 = "TZ350"; // America/Los_Angeles
  public static final String TZ351 = "TZ351"; // America/Anchorage
  public static final String TZ352 = "TZ352"; // America/Juneau
  public static final String TZ353 = "TZ353"; // America/Yakutat
  public static final String TZ354 = "TZ354"; // America/Nome
  public static final String TZ355 = "TZ355"; // America/Adak
  /**
   * Pacific/Honolulu directly follows the America/ run for the same country. This is one more case
   * where the area prefix changes inside a consecutive country group.
   */
  public static final String TZ356 = "TZ356"; // Pacific/Honolulu
  public static final String TZ357 = "TZ357"; // America/Montevideo
  public static final String TZ358 = "TZ358"; // Asia/Samarkand
  public static final String TZ359 = "TZ359"; // Asia/Tashkent
  public static final String TZ360 = "TZ360"; // Europe/Vatican
  public static final String TZ361 = "TZ361"; // America/St_Vincent
  public static final String TZ362 = "TZ362"; // America/Caracas
  public static final String TZ363 = "TZ363"; // America/Tortola
  public static final String TZ364 = "TZ364"; // America/St_Thomas
  public static final String TZ365 = "TZ365"; // Asia/Saigon
  public static final String TZ366 = "TZ366"; // Pacific/Efate
  public static final String TZ367 = "TZ367"; // Pacific/Wallis
  public static final String TZ368 = "TZ368"; // Pacific/Apia
  public static final String TZ369 = "TZ369"; // Asia/Aden
  public static final String TZ370 = "TZ370"; // Indian/Mayotte
  public static final String TZ371 = "TZ371"; // Europe/Belgrade
  public static final String TZ372 = "TZ372"; // Africa/Johannesburg
  public static final String TZ373 = "TZ373"; // Africa/Lusaka
  public static final String TZ374 = "TZ374"; // Africa/Harare
  /**
   * TZ375 through TZ401 are fixed-offset labels rather than region IDs. TZ(375 + n) holds GMT+n
   * for n from 0 to 12, and TZ(387 + m) holds GMT-m for m from 1 to 14. For example, GMT-5 is 387
   * + 5 = TZ392 and GMT+8 is 375 + 8 = TZ383. If one of these values is passed to
   * java.util.TimeZone.getTimeZone, it is read as a custom ID, where GMT+1 means one hour ahead of
   * GMT.
   */
  public static final String TZ375 = "TZ375"; // GMT+0
  public static final String TZ376 = "TZ376"; // GMT+1
  public static final String TZ377 = "TZ377"; // GMT+2
  public static final String TZ378 = "TZ378"; // GMT+3
  public static final String TZ379 = "TZ379"; // GMT+4
  public static final String TZ380 = "TZ380"; // GMT+5
  public static final String TZ381 = "TZ381"; // GMT+6
  public static final String TZ382 = "TZ382"; // GMT+7
  public static final String TZ383 = "TZ383"; // GMT+8
  public static final String TZ384 = "TZ384"; // GMT+9
  public static final String TZ385 = "TZ385"; // GMT+10
  public static final String TZ386 = "TZ386"; // GMT+11
  public static final String TZ387 = "TZ387"; // GMT+12
  /**
   * The negative offsets begin here at GMT-1. There is no GMT-0 row; a zero offset appears only as
   * GMT+0 at TZ375.
   */
  public static final String TZ388 = "TZ388"; // GMT-1
  public static final String TZ389 = "TZ389"; // GMT-2
  public static final String TZ390 = "TZ390"; // GMT-3
  public static final String TZ391 = "TZ391"; // GMT-4
  public static final String TZ392 = "TZ392"; // GMT-5
  public static final String TZ393 = "TZ393"; // GMT-6
  public static final String TZ394 = "TZ394"; // GMT-7
  public static final String TZ395 = "TZ395"; // GMT-8
  public static final String TZ396 = "TZ396"; // GMT-9
  public static final String TZ397 = "TZ397"; // GMT-10
  public static final String TZ398 = "TZ398"; // GMT-11
  public static final String TZ399 = "TZ399"; // GMT-12
  public static final String TZ400 = "TZ400"; // GMT-13
  /**
   * GMT-14 is the last fixed-offset row. With thirteen positive labels (GMT+0 to GMT+12) and
   * fourteen negative ones, the block holds 27 keys, TZ375 to TZ401. The positive side stops at
   * +12 while the negative side reaches -14, so the two halves are not mirror images.
   */
  public static final String TZ401 = "TZ401"; // GMT-14
  /**
   * From TZ402 onward the rows no longer keep the country grouping of TZ1 to TZ374. This
   * Antarctica/ ID, the ten America/Argentina/ IDs at TZ403 to TZ412, and assorted Australian,
   * European, Brazilian, Canadian and United States zones through TZ424 follow one another in a
   * single mixed block.
   */
  public static final String TZ402 = "TZ402"; // Antarctica/Rothera
  public static final String TZ403 = "TZ403"; // America/Argentina/Buenos_Aires
  public static final String TZ404 = "TZ404"; // America/Argentina/Cordoba
  public static final String TZ405 = "TZ405"; // America/Argentina/Jujuy
  public static final String TZ406 = "TZ406"; // America/Argentina/Tucuman
  public static final String TZ407 = "TZ407"; // America/Argentina/Catamarca
  public static final String TZ408 = "TZ408"; // America/Argentina/La_Rioja
  public static final String TZ409 = "TZ409"; // America/Argentina/San_Juan
  public static final String TZ410 = "TZ410"; // America/Argentina/Mendoza
  public static final String TZ411 = "TZ411"; // America/Argentina/Rio_Gallegos
  public static final String TZ412 = "TZ412"; // America/Argentina/Ushuaia
  public static final String TZ413 = "TZ413"; // Australia/Currie
  public static final String TZ414 = "TZ414"; // Europe/Mariehamn
  public static final String TZ415 = "TZ415"; // America/Bahia
  public static final String TZ416 = "TZ416"; // America/Campo_Grande
  public static final String TZ417 = "TZ417"; // America/Moncton
  public static final String TZ418 = "TZ418"; // America/Toronto
  public static final String TZ419 = "TZ419"; // America/Coral_Harbour
  public static final String TZ420 = "TZ420"; // America/Kentucky/Louisville
  /**
   * America/Indiana/Indianapolis here and America/Indiana/Marengo, Knox and Vevay at TZ340 to
   * TZ342 share the America/Indiana/ prefix, yet they are far apart in key order.
   */
  public static final String TZ421 = "TZ421"; // America/Indiana/Indianapolis
  public static final String TZ422 = "TZ422"; // America/Indiana/Vincennes
  public static final String TZ423 = "TZ423"; // America/Indiana/Petersburg
  /**
   * This is the highest key in use. Adding a zone takes two edits that must agree: a new constant
   * and a matching {key, id} row in _contents. The constant alone adds nothing to the bundle, and
   * a row with a literal key works for getString but leaves callers without a constant to
   * reference. Picking a number above 424 avoids reusing any existing key.
   */
  public static final String TZ424 = "TZ424"; // America/North_Dakota/New_Salem

  /**
   * Each row has exactly two elements, a String key first and its value second, which is the
   * layout ListResourceBundle requires from getContents. Lookups go by key, so row order has no
   * effect on getString. For example, getString(TZ56) returns America/Sao_Paulo wherever that row
   * sits. The keys a bundle enumerates come from the lookup the superclass builds, so code that
   * lists zones should not expect them in this array's order. The field is package-private static,
   * so classes in this package can also read it directly without going through a bundle.
   */
  static final Object[][] _contents = {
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
  	}; // _contents

	/**
	 * ListResourceBundle calls this itself when it first needs a value or a key. It copies every
	 * row into its own lookup, and that bundle instance then answers later getString and getKeys
	 * calls from the lookup rather than from this method.
	 */
	public Object[][] getContents() {
		// Returns the single static array, so every instance of this bundle, whatever locale
		// getBundle loaded it for, is built from the same rows.
		return _contents;
	}

	/**
	 * Static accessor for the base name, so callers can write
	 * ResourceBundle.getBundle(TimezoneList.getName()) instead of repeating the class name. Traced
	 * through: that call loads this class, and getString(TimezoneList.TZ335) on the result finds
	 * the row {TZ335, "America/New_York"} and returns America/New_York.
	 */
	public static String getName() {
		// Because the method is static, it needs no bundle instance and can be called before any
		// bundle has been loaded.
		return myName;
	}

} // end TimezoneList class
