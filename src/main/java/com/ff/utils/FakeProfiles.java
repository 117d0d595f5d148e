/*
 * Builds random placeholder profiles from fixed word pools, with every method drawing on one
 * shared Random. createProfile wraps a random id and Peer in a Profile, fills the required fields,
 * then sets or nulls each optional field on a separate coin flip and adds a random run of
 * interests. The public random* helpers expose the same generators for single values.
 */
package com.ff.utils;

import com.core.util.RandomUtils;
import com.ff.proximity.Peer;
import com.ff.profile.Profile;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public final class FakeProfiles {

    private FakeProfiles() {
        // нельзя их создавать
    }

    /**
     * Pools are read by index through nextInt(length), so each one must stay non-empty, since
     * nextInt throws on a bound of 0.
     */
    private static final String[] firstNames = {
        "Вася", "Оля", "Саша", "Сергей", "Дима", "Аделина", "Игумий", "Света"
    };

    private static final String[] lastNames = {
        "Иванов", "Петров", "Сидоров",
        "Васильков", "Бутылкин", "Одноизвилинов", "Опушкин", "Дымилкин",
        "Копченая", "Форфоровая"
    };

    private static final String[] nicknames = {
        "Осьминог", "БлОнДиНоЧкА", "SEXY-шмекси", "Sexy-girl 13", "РеальныйПацан",
        "Бульбулятор", "Козлодой", "Nикита_Djигурда", "Заяц_ПЦ", "Странный_Приход",
        "Зеленый_Змий", "Кудяблик", "Вчерашний_Пахмач", "PopinGуй", "Пэри Утконос",
        "Чорный Плащ", "Багбир foreva!", "Rocknrolla", "Открытый Жигуль", "MC Вялый"
    };

    private static final String[] countries = {
        "Россия", "Узбекистан", "Таджикистан", "Афганистан",
        "Демократическая республика Конго", "Республика бодрых"
    };

    private static final String[] cities = {
        "Томск", "Северск", "Новосибирск", "Суходрищенск", "Магадан", "Сызрань",
        "Кокс", "Ленинск-кузнецкий", "Анжеро-судженск", "Город пьяных таксистов",
        "Бангладеш"
    };

    private static final String[] bios = {
        "Член НСДАП с 1933 года. Истинный ариец. Характер — нордический, выдержанный. С товарищами по работе поддерживаю хорошие отношения. Безукоризненно выполняю служебный долг. Беспощаден к врагам Рейха. Отличный спортсмен: чемпион Берлина по теннису. Холост; в порочащих связях замечен не был. Отмечен наградами фюрера и благодарностями рейхсфюрера СС",
        "Хочу к тебе, тебя, с тобой, от тебя, за тебя и навечно!",
        "Осторожно разгон от 0 до стервы за 1,3 секунды )",
        "кррасатулька!!!!!",
        "Ночь и день - это я, на стенах тень - это я, \nТот кто не плачет это я, слепой и зрячий - это я, \nПустая степь – это я, дремучий лес – это я, \nГустая смесь – это я, ангел и бес – это я, \nПравда и ложь – это я, по телу дрожь – это я, \nХолодный нож – это я, кому ты врешь – это я, \nЛуна и солнце – это я, глаза младенца – это я, \nГрусть и сатира – это я, проблема мира - это я, \nСлова поэта – это я, зима и лета – это я",
        "У меня самый Лучший Муж!!!  Люблю тебя Котёнок!!! Я даже не представляю,как я буду жить без его глаз,без его поцелуев,без него самого!!!",
        "РАС - РАС - РАС ..это \nХАРДБАСС!!! \nвсе в спортивках адидас"
    };

    /**
     * fillInterests walks this pool in order, so neighbouring entries tend to be picked together.
     */
    private static final String[] interests = {
        "sports", "bandyspbaseball", "billiard sports", "boules", "bowling",
        "bridge", "chess", "cricket", "dance sport", "floorball", "golf",
        "karate", "korfball", "motorcycle racing", "climbing", "netball",
        "polo", "powerboating", "racquetball", "roller sports", "rugby",
        "softball", "squash", "sumo", "surfing", "tug of war",
        "underwater sports", "water ski", "wushu", "soccer", "football",
        "tennis", "kerling", "boxing",

        "NASCAR", "F1", "cars", "cool cars",

        "sex", "chix", "romantics", "BDSM", "gay", "athlets", "single men",
        "single women", "dating",
        
        "zombie", "horror", "comedy", "action", "arthouse",
        "films", "home video",
        
        "alcohol", "vodka", "whiskey", "beer", "booze", "smoke", "malboro",
        
        "mobile phones", "iPhone", "cool mobiles"
    };

    private static final String[] statuses = {
        "I'm here", "Away", "Ready to chat", "having breakfast", "busy",
        "уткин дом", "Чорный плащ", "Evil never sleeps!", "Hanging around...", "Goose is watching on you!",
        "Yep, I'm here", "The sword of a thousand truth", "I put on my robe and wizard hat…",
        "To be or not to bee?"
    };

    /**
     * java.util.Random may be shared across threads, but the Calendar below may not, which is why
     * randomBirthDate is synchronized.
     */
    private static final Random random = new Random();
    private static final Calendar calendar = Calendar.getInstance();

    public static Profile createProfile() {
        Profile profile = new Profile(randomId(), new Peer(randomId()));
        profile.setBirthday(randomBirthDate());
        // Gender is 0 or 1 with equal odds.
        profile.setGender(random.nextInt(2) == 1 ? 0 : 1);
        profile.setNick(pickRandom(nicknames));
        profile.setFirstName(pickRandom(firstNames));
        profile.setLastName(pickRandom(lastNames));

        profile.getPeer().setDistance(random.nextInt(5000));

        // Each optional field below gets its own RandomUtils.nextBoolean draw, so any mix of set
        // and null fields can occur.
        profile.setEmail(RandomUtils.nextBoolean(random) ? randomEmail() : null);
        profile.setMobile(RandomUtils.nextBoolean(random) ? randomPhone() : null);
        profile.setCountry(RandomUtils.nextBoolean(random) ? pickRandom(countries) : null);
        profile.setCity(RandomUtils.nextBoolean(random) ? pickRandom(cities) : null);
        // "100000" plus nine digits gives a fifteen-character id.
        profile.setField("facebook", RandomUtils.nextBoolean(random) ? "100000" + randomDigits(9) : null);
        profile.setAboutMe(RandomUtils.nextBoolean(random) ? bios[random.nextInt(bios.length)] : null);
        fillInterests(profile);
        profile.setStatus(RandomUtils.nextBoolean(random) ? randomStatus() : null);

        return profile;
    }

    /**
     * Each character is '0' plus 0 to 9, and a size of 0 returns an empty string.
     */
    private static String randomDigits(int size) {
        StringBuffer buf = new StringBuffer(size);
        for (int i = 0; i < size; i++) {
            buf.append((char) (random.nextInt(10) + (int) '0'));
        }
        return buf.toString();
    }

    private static String pickRandom(String[] from) {
        return from[random.nextInt(from.length)];
    }

    /**
     * The walk starts at a random index and moves forward in random steps of 1 to k, so at least
     * one interest is always added, with no repeats and in pool order. With 64 entries, k is
     * 64/10+1 = 7, and a start of 60 with steps of 3 then 2 adds 60 and 63, then stops at 65.
     */
    private static void fillInterests(Profile profile) {
        int length = interests.length;
        int k = length / 10 + 1;
        for (int i = random.nextInt(length); i < length; i += random.nextInt(k) + 1) {
            profile.getCircles().addElement(interests[i]);
        }
    }

    /**
     * Negating nextInt(Integer.MAX_VALUE) yields 0 or a negative int, and toHexString prints
     * negatives as eight hex digits (a draw of 1 gives "ffffffff") but 0 as "0". The id is
     * therefore usually 36 characters.
     */
    public static String randomId() {
        return "0000" + Integer.toHexString( -random.nextInt(Integer.MAX_VALUE))
                + Integer.toHexString( -random.nextInt(Integer.MAX_VALUE))
                + Integer.toHexString( -random.nextInt(Integer.MAX_VALUE))
                + Integer.toHexString( -random.nextInt(Integer.MAX_VALUE));
    }

    public static String randomNickname() {
        return pickRandom(nicknames);
    }

    public static String randomCountry() {
        return pickRandom(countries);
    }

    public static String randomCity() {
        return pickRandom(cities);
    }

    public static String randomEmail() {
        return Integer.toHexString( -random.nextInt(Integer.MAX_VALUE)) + "@mail.com";
    }

    public static String randomPhone() {
        return "+7" + randomDigits(10);
    }

    public static String randomStatus() {
        return statuses[random.nextInt(statuses.length)];
    }

    /**
     * The calendar is reset to now, then moved to year-15 for the newest bound and year-35 for the
     * oldest. A uniform fraction of the gap is then added to the oldest.
     */
    private static synchronized Date randomBirthDate() {
        calendar.setTime(new Date());
        int year = calendar.get(Calendar.YEAR);
        calendar.set(Calendar.YEAR, year - 15);
        long newest = calendar.getTime().getTime();
        calendar.set(Calendar.YEAR, year - 35);
        long oldest = calendar.getTime().getTime();
        long random1 = (long) ((newest - oldest) * random.nextDouble()) + oldest;
        return new Date(random1);
    }
}
