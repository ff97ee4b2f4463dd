/*
 * Holds the game's fixed data tables as enums whose constants carry Android resource ids and plain
 * numbers, with getters that only return them. Hair kinds carry images, an eaten value and two
 * growth thresholds. Drug kinds name the three hair kinds they grow and up to three hair kinds
 * with counts. Blends map an ordered triple of drugs to three other hair kinds, item kinds carry
 * view ids, images and their own requirements, and event kinds tie a category button to a drug.
 * The tables refer to each other only through enum constants, so renaming or removing a constant
 * breaks every table that names it at compile time, and nothing here changes after class
 * initialization.
 */
package com.calriza.android.game.baldparadiseforsaitou.util;

import com.calriza.android.game.baldparadiseforsaitou.R;

/**
 * 定数クラス. Every enum starts with nothing, which callers skip.
 */
public class Const {

	/**
	 * 毛
	 */
	public static class Hair {

		/** 成長段階 */
		public enum Status {
			/**
			 * Declared in growth order, so ordinal() gives 0 for nothing and 1 to 3 for the
			 * stages; reordering these constants changes every ordinal and the result of
			 * compareTo.
			 */
			nothing,
			first,
			second,
			third
		}

		/**
		 * 毛の種類. Images of the three growth stages and the name, the EP when eaten, and the
		 * growth points needed to reach the second (time1) and third (time2) stage.
		 */
		public enum Kind {
			/**
			 * The placeholder row has the toumei drawable in all four resource slots and 0 for EP
			 * and both thresholds.
			 */
			nothing(R.drawable.toumei, R.drawable.toumei, R.drawable.toumei, R.drawable.toumei, 0, 0, 0),
			/**
			 * From kind1 to kind99 the rows come in groups of three: inside a group EP rises by 10
			 * and time1 by 150, and each group starts 5 EP and 30 points above the one before,
			 * e.g. kind1 10/300, kind2 20/450, kind3 30/600, then kind4 15/330. In every row of
			 * the table time2 is twice time1, from 600 for kind1 to 6600 for kind145, and image1
			 * is ke1 for every kind but nothing.
			 */
			kind1(R.drawable.ke1, R.drawable.n1s, R.drawable.n1, R.drawable.n1m, 10, 300, 600),
			kind2(R.drawable.ke1, R.drawable.n2s, R.drawable.n2, R.drawable.n2m, 20, 450, 900),
			kind3(R.drawable.ke1, R.drawable.n3s, R.drawable.n3, R.drawable.n3m, 30, 600, 1200),
			kind4(R.drawable.ke1, R.drawable.n4s, R.drawable.n4, R.drawable.n4m, 15, 330, 660),
			kind5(R.drawable.ke1, R.drawable.n5s, R.drawable.n5, R.drawable.n5m, 25, 480, 960),
			kind6(R.drawable.ke1, R.drawable.n6s, R.drawable.n6, R.drawable.n6m, 35, 630, 1260),
			kind7(R.drawable.ke1, R.drawable.n7s, R.drawable.n7, R.drawable.n7m, 20, 360, 720),
			kind8(R.drawable.ke1, R.drawable.n8s, R.drawable.n8, R.drawable.n8m, 30, 510, 1020),
			kind9(R.drawable.ke1, R.drawable.n9s, R.drawable.n9, R.drawable.n9m, 40, 660, 1320),
			kind10(R.drawable.ke1, R.drawable.n10s, R.drawable.n10, R.drawable.n10m, 25, 390, 780),
			kind11(R.drawable.ke1, R.drawable.n11s, R.drawable.n11, R.drawable.n11m, 35, 540, 1080),
			kind12(R.drawable.ke1, R.drawable.n12s, R.drawable.n12, R.drawable.n12m, 45, 690, 1380),
			kind13(R.drawable.ke1, R.drawable.n13s, R.drawable.n13, R.drawable.n13m, 30, 420, 840),
			kind14(R.drawable.ke1, R.drawable.n14s, R.drawable.n14, R.drawable.n14m, 40, 570, 1140),
			kind15(R.drawable.ke1, R.drawable.n15s, R.drawable.n15, R.drawable.n15m, 50, 720, 1440),
			kind16(R.drawable.ke1, R.drawable.n16s, R.drawable.n16, R.drawable.n16m, 35, 450, 900),
			kind17(R.drawable.ke1, R.drawable.n17s, R.drawable.n17, R.drawable.n17m, 45, 600, 1200),
			kind18(R.drawable.ke1, R.drawable.n18s, R.drawable.n18, R.drawable.n18m, 55, 750, 1500),
			kind19(R.drawable.ke1, R.drawable.n19s, R.drawable.n19, R.drawable.n19m, 40, 480, 960),
			kind20(R.drawable.ke1, R.drawable.n20s, R.drawable.n20, R.drawable.n20m, 50, 630, 1260),
			kind21(R.drawable.ke1, R.drawable.n21s, R.drawable.n21, R.drawable.n21m, 60, 780, 1560),
			kind22(R.drawable.ke1, R.drawable.n22s, R.drawable.n22, R.drawable.n22m, 45, 510, 1020),
			kind23(R.drawable.ke1, R.drawable.n23s, R.drawable.n23, R.drawable.n23m, 55, 660, 1320),
			kind24(R.drawable.ke1, R.drawable.n24s, R.drawable.n24, R.drawable.n24m, 65, 810, 1620),
			kind25(R.drawable.ke1, R.drawable.n25s, R.drawable.n25, R.drawable.n25m, 50, 540, 1080),
			kind26(R.drawable.ke1, R.drawable.n26s, R.drawable.n26, R.drawable.n26m, 60, 690, 1380),
			kind27(R.drawable.ke1, R.drawable.n27s, R.drawable.n27, R.drawable.n27m, 70, 840, 1680),
			kind28(R.drawable.ke1, R.drawable.n28s, R.drawable.n28, R.drawable.n28m, 55, 570, 1140),
			kind29(R.drawable.ke1, R.drawable.n29s, R.drawable.n29, R.drawable.n29m, 65, 720, 1440),
			kind30(R.drawable.ke1, R.drawable.n30s, R.drawable.n30, R.drawable.n30m, 75, 870, 1740),
			kind31(R.drawable.ke1, R.drawable.n31s, R.drawable.n31, R.drawable.n31m, 60, 600, 1200),
			kind32(R.drawable.ke1, R.drawable.n32s, R.drawable.n32, R.drawable.n32m, 70, 750, 1500),
			kind33(R.drawable.ke1, R.drawable.n33s, R.drawable.n33, R.drawable.n33m, 80, 900, 1800),
			kind34(R.drawable.ke1, R.drawable.n34s, R.drawable.n34, R.drawable.n34m, 65, 630, 1260),
			kind35(R.drawable.ke1, R.drawable.n35s, R.drawable.n35, R.drawable.n35m, 75, 780, 1560),
			kind36(R.drawable.ke1, R.drawable.n36s, R.drawable.n36, R.drawable.n36m, 85, 930, 1860),
			kind37(R.drawable.ke1, R.drawable.n37s, R.drawable.n37, R.drawable.n37m, 70, 660, 1320),
			kind38(R.drawable.ke1, R.drawable.n38s, R.drawable.n38, R.drawable.n38m, 80, 810, 1620),
			kind39(R.drawable.ke1, R.drawable.n39s, R.drawable.n39, R.drawable.n39m, 90, 960, 1920),
			kind40(R.drawable.ke1, R.drawable.n40s, R.drawable.n40, R.drawable.n40m, 75, 690, 1380),
			kind41(R.drawable.ke1, R.drawable.n41s, R.drawable.n41, R.drawable.n41m, 85, 840, 1680),
			kind42(R.drawable.ke1, R.drawable.n42s, R.drawable.n42, R.drawable.n42m, 95, 990, 1980),
			kind43(R.drawable.ke1, R.drawable.n43s, R.drawable.n43, R.drawable.n43m, 80, 720, 1440),
			kind44(R.drawable.ke1, R.drawable.n44s, R.drawable.n44, R.drawable.n44m, 90, 870, 1740),
			kind45(R.drawable.ke1, R.drawable.n45s, R.drawable.n45, R.drawable.n45m, 100, 1020, 2040),
			kind46(R.drawable.ke1, R.drawable.n46s, R.drawable.n46, R.drawable.n46m, 85, 750, 1500),
			kind47(R.drawable.ke1, R.drawable.n47s, R.drawable.n47, R.drawable.n47m, 95, 900, 1800),
			kind48(R.drawable.ke1, R.drawable.n48s, R.drawable.n48, R.drawable.n48m, 105, 1050, 2100),
			kind49(R.drawable.ke1, R.drawable.n49s, R.drawable.n49, R.drawable.n49m, 90, 780, 1560),
			kind50(R.drawable.ke1, R.drawable.n50s, R.drawable.n50, R.drawable.n50m, 100, 930, 1860),
			kind51(R.drawable.ke1, R.drawable.n51s, R.drawable.n51, R.drawable.n51m, 110, 1080, 2160),
			kind52(R.drawable.ke1, R.drawable.n52s, R.drawable.n52, R.drawable.n52m, 95, 810, 1620),
			kind53(R.drawable.ke1, R.drawable.n53s, R.drawable.n53, R.drawable.n53m, 105, 960, 1920),
			kind54(R.drawable.ke1, R.drawable.n54s, R.drawable.n54, R.drawable.n54m, 115, 1110, 2220),
			kind55(R.drawable.ke1, R.drawable.n55s, R.drawable.n55, R.drawable.n55m, 100, 840, 1680),
			kind56(R.drawable.ke1, R.drawable.n56s, R.drawable.n56, R.drawable.n56m, 110, 990, 1980),
			kind57(R.drawable.ke1, R.drawable.n57s, R.drawable.n57, R.drawable.n57m, 120, 1140, 2280),
			kind58(R.drawable.ke1, R.drawable.n58s, R.drawable.n58, R.drawable.n58m, 105, 870, 1740),
			kind59(R.drawable.ke1, R.drawable.n59s, R.drawable.n59, R.drawable.n59m, 115, 1020, 2040),
			kind60(R.drawable.ke1, R.drawable.n60s, R.drawable.n60, R.drawable.n60m, 125, 1170, 2340),
			kind61(R.drawable.ke1, R.drawable.n61s, R.drawable.n61, R.drawable.n61m, 110, 900, 1800),
			kind62(R.drawable.ke1, R.drawable.n62s, R.drawable.n62, R.drawable.n62m, 120, 1050, 2100),
			kind63(R.drawable.ke1, R.drawable.n63s, R.drawable.n63, R.drawable.n63m, 130, 1200, 2400),
			kind64(R.drawable.ke1, R.drawable.n64s, R.drawable.n64, R.drawable.n64m, 115, 930, 1860),
			kind65(R.drawable.ke1, R.drawable.n65s, R.drawable.n65, R.drawable.n65m, 125, 1080, 2160),
			kind66(R.drawable.ke1, R.drawable.n66s, R.drawable.n66, R.drawable.n66m, 135, 1230, 2460),
			kind67(R.drawable.ke1, R.drawable.n67s, R.drawable.n67, R.drawable.n67m, 120, 960, 1920),
			kind68(R.drawable.ke1, R.drawable.n68s, R.drawable.n68, R.drawable.n68m, 130, 1110, 2220),
			kind69(R.drawable.ke1, R.drawable.n69s, R.drawable.n69, R.drawable.n69m, 140, 1260, 2520),
			kind70(R.drawable.ke1, R.drawable.n70s, R.drawable.n70, R.drawable.n70m, 125, 990, 1980),
			kind71(R.drawable.ke1, R.drawable.n71s, R.drawable.n71, R.drawable.n71m, 135, 1140, 2280),
			kind72(R.drawable.ke1, R.drawable.n72s, R.drawable.n72, R.drawable.n72m, 145, 1290, 2580),
			kind73(R.drawable.ke1, R.drawable.n73s, R.drawable.n73, R.drawable.n73m, 130, 1020, 2040),
			kind74(R.drawable.ke1, R.drawable.n74s, R.drawable.n74, R.drawable.n74m, 140, 1170, 2340),
			kind75(R.drawable.ke1, R.drawable.n75s, R.drawable.n75, R.drawable.n75m, 150, 1320, 2640),
			kind76(R.drawable.ke1, R.drawable.n76s, R.drawable.n76, R.drawable.n76m, 135, 1050, 2100),
			kind77(R.drawable.ke1, R.drawable.n77s, R.drawable.n77, R.drawable.n77m, 145, 1200, 2400),
			kind78(R.drawable.ke1, R.drawable.n78s, R.drawable.n78, R.drawable.n78m, 155, 1350, 2700),
			kind79(R.drawable.ke1, R.drawable.n79s, R.drawable.n79, R.drawable.n79m, 140, 1080, 2160),
			kind80(R.drawable.ke1, R.drawable.n80s, R.drawable.n80, R.drawable.n80m, 150, 1230, 2460),
			kind81(R.drawable.ke1, R.drawable.n81s, R.drawable.n81, R.drawable.n81m, 160, 1380, 2760),
			kind82(R.drawable.ke1, R.drawable.n82s, R.drawable.n82, R.drawable.n82m, 145, 1110, 2220),
			kind83(R.drawable.ke1, R.drawable.n83s, R.drawable.n83, R.drawable.n83m, 155, 1260, 2520),
			kind84(R.drawable.ke1, R.drawable.n84s, R.drawable.n84, R.drawable.n84m, 165, 1410, 2820),
			kind85(R.drawable.ke1, R.drawable.n85s, R.drawable.n85, R.drawable.n85m, 150, 1140, 2280),
			kind86(R.drawable.ke1, R.drawable.n86s, R.drawable.n86, R.drawable.n86m, 160, 1290, 2580),
			kind87(R.drawable.ke1, R.drawable.n87s, R.drawable.n87, R.drawable.n87m, 170, 1440, 2880),
			kind88(R.drawable.ke1, R.drawable.n88s, R.drawable.n88, R.drawable.n88m, 155, 1170, 2340),
			kind89(R.drawable.ke1, R.drawable.n89s, R.drawable.n89, R.drawable.n89m, 165, 1320, 2640),
			kind90(R.drawable.ke1, R.drawable.n90s, R.drawable.n90, R.drawable.n90m, 175, 1470, 2940),
			kind91(R.drawable.ke1, R.drawable.n91s, R.drawable.n91, R.drawable.n91m, 160, 1200, 2400),
			kind92(R.drawable.ke1, R.drawable.n92s, R.drawable.n92, R.drawable.n92m, 170, 1350, 2700),
			kind93(R.drawable.ke1, R.drawable.n93s, R.drawable.n93, R.drawable.n93m, 180, 1500, 3000),
			kind94(R.drawable.ke1, R.drawable.n94s, R.drawable.n94, R.drawable.n94m, 165, 1230, 2460),
			kind95(R.drawable.ke1, R.drawable.n95s, R.drawable.n95, R.drawable.n95m, 175, 1380, 2760),
			kind96(R.drawable.ke1, R.drawable.n96s, R.drawable.n96, R.drawable.n96m, 185, 1530, 3060),
			kind97(R.drawable.ke1, R.drawable.n97s, R.drawable.n97, R.drawable.n97m, 170, 1260, 2520),
			kind98(R.drawable.ke1, R.drawable.n98s, R.drawable.n98, R.drawable.n98m, 180, 1410, 2820),
			kind99(R.drawable.ke1, R.drawable.n99s, R.drawable.n99, R.drawable.n99m, 190, 1560, 3120),
			/**
			 * kind100 to kind124 follow a steeper pattern: within a group EP rises by 26 and time1
			 * by 360, and each group starts 18 EP and 180 points above the last, e.g. kind100
			 * 180/1500, kind101 206/1860, kind103 198/1680. kind100 carries the same numbers as
			 * kind93.
			 */
			kind100(R.drawable.ke1, R.drawable.n100s, R.drawable.n100, R.drawable.n100m, 180, 1500, 3000),
			kind101(R.drawable.ke1, R.drawable.n101s, R.drawable.n101, R.drawable.n101m, 206, 1860, 3720),
			kind102(R.drawable.ke1, R.drawable.n102s, R.drawable.n102, R.drawable.n102m, 232, 2220, 4440),
			kind103(R.drawable.ke1, R.drawable.n103s, R.drawable.n103, R.drawable.n103m, 198, 1680, 3360),
			kind104(R.drawable.ke1, R.drawable.n104s, R.drawable.n104, R.drawable.n104m, 224, 2040, 4080),
			kind105(R.drawable.ke1, R.drawable.n105s, R.drawable.n105, R.drawable.n105m, 250, 2400, 4800),
			kind106(R.drawable.ke1, R.drawable.n106s, R.drawable.n106, R.drawable.n106m, 216, 1860, 3720),
			kind107(R.drawable.ke1, R.drawable.n107s, R.drawable.n107, R.drawable.n107m, 242, 2220, 4440),
			kind108(R.drawable.ke1, R.drawable.n108s, R.drawable.n108, R.drawable.n108m, 268, 2580, 5160),
			kind109(R.drawable.ke1, R.drawable.n109s, R.drawable.n109, R.drawable.n109m, 234, 2040, 4080),
			kind110(R.drawable.ke1, R.drawable.n110s, R.drawable.n110, R.drawable.n110m, 260, 2400, 4800),
			kind111(R.drawable.ke1, R.drawable.n111s, R.drawable.n111, R.drawable.n111m, 286, 2760, 5520),
			kind112(R.drawable.ke1, R.drawable.n112s, R.drawable.n112, R.drawable.n112m, 252, 2220, 4440),
			kind113(R.drawable.ke1, R.drawable.n113s, R.drawable.n113, R.drawable.n113m, 278, 2580, 5160),
			kind114(R.drawable.ke1, R.drawable.n114s, R.drawable.n114, R.drawable.n114m, 304, 2940, 5880),
			kind115(R.drawable.ke1, R.drawable.n115s, R.drawable.n115, R.drawable.n115m, 270, 2400, 4800),
			kind116(R.drawable.ke1, R.drawable.n116s, R.drawable.n116, R.drawable.n116m, 296, 2760, 5520),
			kind117(R.drawable.ke1, R.drawable.n117s, R.drawable.n117, R.drawable.n117m, 322, 3120, 6240),
			kind118(R.drawable.ke1, R.drawable.n118s, R.drawable.n118, R.drawable.n118m, 288, 2580, 5160),
			kind119(R.drawable.ke1, R.drawable.n119s, R.drawable.n119, R.drawable.n119m, 314, 2940, 5880),
			kind120(R.drawable.ke1, R.drawable.n120s, R.drawable.n120, R.drawable.n120m, 340, 3300, 6600),
			kind121(R.drawable.ke1, R.drawable.n121s, R.drawable.n121, R.drawable.n121m, 306, 2760, 5520),
			kind122(R.drawable.ke1, R.drawable.n122s, R.drawable.n122, R.drawable.n122m, 332, 3120, 6240),
			kind123(R.drawable.ke1, R.drawable.n123s, R.drawable.n123, R.drawable.n123m, 358, 3480, 6960),
			kind124(R.drawable.ke1, R.drawable.n124s, R.drawable.n124, R.drawable.n124m, 324, 2940, 5880),
			/**
			 * kind125 to kind145 reuse the numbers of kind100 to kind120 row for row, e.g. kind125
			 * has 180/1500/3000 like kind100 and kind145 has 340/3300/6600 like kind120; only
			 * their drawables differ.
			 */
			kind125(R.drawable.ke1, R.drawable.n125s, R.drawable.n125, R.drawable.n125m, 180, 1500, 3000),
			kind126(R.drawable.ke1, R.drawable.n126s, R.drawable.n126, R.drawable.n126m, 206, 1860, 3720),
			kind127(R.drawable.ke1, R.drawable.n127s, R.drawable.n127, R.drawable.n127m, 232, 2220, 4440),
			kind128(R.drawable.ke1, R.drawable.n128s, R.drawable.n128, R.drawable.n128m, 198, 1680, 3360),
			kind129(R.drawable.ke1, R.drawable.n129s, R.drawable.n129, R.drawable.n129m, 224, 2040, 4080),
			kind130(R.drawable.ke1, R.drawable.n130s, R.drawable.n130, R.drawable.n130m, 250, 2400, 4800),
			kind131(R.drawable.ke1, R.drawable.n131s, R.drawable.n131, R.drawable.n131m, 216, 1860, 3720),
			kind132(R.drawable.ke1, R.drawable.n132s, R.drawable.n132, R.drawable.n132m, 242, 2220, 4440),
			kind133(R.drawable.ke1, R.drawable.n133s, R.drawable.n133, R.drawable.n133m, 268, 2580, 5160),
			kind134(R.drawable.ke1, R.drawable.n134s, R.drawable.n134, R.drawable.n134m, 234, 2040, 4080),
			kind135(R.drawable.ke1, R.drawable.n135s, R.drawable.n135, R.drawable.n135m, 260, 2400, 4800),
			kind136(R.drawable.ke1, R.drawable.n136s, R.drawable.n136, R.drawable.n136m, 286, 2760, 5520),
			kind137(R.drawable.ke1, R.drawable.n137s, R.drawable.n137, R.drawable.n137m, 252, 2220, 4440),
			kind138(R.drawable.ke1, R.drawable.n138s, R.drawable.n138, R.drawable.n138m, 278, 2580, 5160),
			kind139(R.drawable.ke1, R.drawable.n139s, R.drawable.n139, R.drawable.n139m, 304, 2940, 5880),
			kind140(R.drawable.ke1, R.drawable.n140s, R.drawable.n140, R.drawable.n140m, 270, 2400, 4800),
			kind141(R.drawable.ke1, R.drawable.n141s, R.drawable.n141, R.drawable.n141m, 296, 2760, 5520),
			kind142(R.drawable.ke1, R.drawable.n142s, R.drawable.n142, R.drawable.n142m, 322, 3120, 6240),
			kind143(R.drawable.ke1, R.drawable.n143s, R.drawable.n143, R.drawable.n143m, 288, 2580, 5160),
			kind144(R.drawable.ke1, R.drawable.n144s, R.drawable.n144, R.drawable.n144m, 314, 2940, 5880),
			kind145(R.drawable.ke1, R.drawable.n145s, R.drawable.n145, R.drawable.n145m, 340, 3300, 6600);

			/**
			 * Android drawable resource ids taken from the generated R class; none of them is 0,
			 * even for nothing, which points at toumei.
			 */
			private final int image1;
			/**
			 * image2 and image3 hold the nNs and nN drawables of row N; nothing uses toumei for
			 * both.
			 */
			private final int image2;
			private final int image3;
			/**
			 * Holds a drawable id, the nNm resource of each row, not text.
			 */
			private final int comment;
			private final int ep;
			private final int time1;
			private final int time2;

			/**
			 * Four drawable ids come first and three numbers after, all of type int, so a value
			 * moved to the wrong position still compiles and lands in the wrong field; keep each
			 * new row in the order image1, image2, image3, comment, ep, time1, time2.
			 */
			private Kind(int _image1, int _image2, int _image3, int _comment, int _ep, int _time1, int _time2) {
				this.image1 = _image1;
				this.image2 = _image2;
				this.image3 = _image3;
				this.comment = _comment;
				this.ep = _ep;
				this.time1 = _time1;
				this.time2 = _time2;
			}

			public int getImage1() {
				return image1;
			}

			public int getImage2() {
				return image2;
			}

			public int getImage3() {
				return image3;
			}

			/**
			 * Returns a drawable id, not a string resource, so pass it where a drawable is
			 * expected; a string lookup with it does not resolve to text.
			 */
			public int getComment() {
				return comment;
			}

			public int getEp() {
				return ep;
			}

			public int getTime1() {
				return time1;
			}

			public int getTime2() {
				return time2;
			}
		}
	}

	/**
	 * 薬
	 */
	public static class Drug {

		/**
		 * 薬の種類. Image and name, the kinds it grows at 65/25/10 %, and the eaten kinds and
		 * counts that unlock it.
		 */
		public enum Kind {
			/**
			 * The placeholder drug grows nothing and has no requirement: every kind slot is
			 * Hair.Kind.nothing and every count 0.
			 */
			nothing(R.drawable.toumei, R.drawable.toumei, Hair.Kind.nothing, Hair.Kind.nothing, Hair.Kind.nothing,
					Hair.Kind.nothing, 0, Hair.Kind.nothing, 0, Hair.Kind.nothing, 0),
			/**
			 * drug1 has no requirement, like nothing, drug34 and drug35; it grows kind1 to kind3.
			 */
			drug1(R.drawable.i1, R.drawable.i1m, Hair.Kind.kind1, Hair.Kind.kind2, Hair.Kind.kind3,
					Hair.Kind.nothing, 0, Hair.Kind.nothing, 0, Hair.Kind.nothing, 0),
			/**
			 * From drug2 to drug33 each drug grows the next three hair kinds (drugN grows kind3N−2
			 * to kind3N) and its requirement names the three kinds of the drug before it, e.g.
			 * drug2 grows kind4 to kind6 and needs kind1 ×5, kind2 ×3 and kind3 ×1, which are
			 * exactly what drug1 grows.
			 */
			drug2(R.drawable.i2, R.drawable.i2m, Hair.Kind.kind4, Hair.Kind.kind5, Hair.Kind.kind6,
					Hair.Kind.kind1, 5, Hair.Kind.kind2, 3, Hair.Kind.kind3, 1),
			drug3(R.drawable.i3, R.drawable.i3m, Hair.Kind.kind7, Hair.Kind.kind8, Hair.Kind.kind9,
					Hair.Kind.kind4, 5, Hair.Kind.kind5, 3, Hair.Kind.kind6, 1),
			drug4(R.drawable.i4, R.drawable.i4m, Hair.Kind.kind10, Hair.Kind.kind11, Hair.Kind.kind12,
					Hair.Kind.kind7, 5, Hair.Kind.kind8, 3, Hair.Kind.kind9, 1),
			drug5(R.drawable.i5, R.drawable.i5m, Hair.Kind.kind13, Hair.Kind.kind14, Hair.Kind.kind15,
					Hair.Kind.kind10, 5, Hair.Kind.kind11, 3, Hair.Kind.kind12, 1),
			/**
			 * The first count rises by one every four drugs: 5 for drug2 to drug5, 6 from drug6,
			 * up to 12 for drug30 to drug33, while the second and third counts stay 3 and 1.
			 */
			drug6(R.drawable.i6, R.drawable.i6m, Hair.Kind.kind16, Hair.Kind.kind17, Hair.Kind.kind18,
					Hair.Kind.kind13, 6, Hair.Kind.kind14, 3, Hair.Kind.kind15, 1),
			drug7(R.drawable.i7, R.drawable.i7m, Hair.Kind.kind19, Hair.Kind.kind20, Hair.Kind.kind21,
					Hair.Kind.kind16, 6, Hair.Kind.kind17, 3, Hair.Kind.kind18, 1),
			drug8(R.drawable.i8, R.drawable.i8m, Hair.Kind.kind22, Hair.Kind.kind23, Hair.Kind.kind24,
					Hair.Kind.kind19, 6, Hair.Kind.kind20, 3, Hair.Kind.kind21, 1),
			drug9(R.drawable.i9, R.drawable.i9m, Hair.Kind.kind25, Hair.Kind.kind26, Hair.Kind.kind27,
					Hair.Kind.kind22, 6, Hair.Kind.kind23, 3, Hair.Kind.kind24, 1),
			drug10(R.drawable.i10, R.drawable.i10m, Hair.Kind.kind28, Hair.Kind.kind29, Hair.Kind.kind30,
					Hair.Kind.kind25, 7, Hair.Kind.kind26, 3, Hair.Kind.kind27, 1),
			drug11(R.drawable.i11, R.drawable.i11m, Hair.Kind.kind31, Hair.Kind.kind32, Hair.Kind.kind33,
					Hair.Kind.kind28, 7, Hair.Kind.kind29, 3, Hair.Kind.kind30, 1),
			drug12(R.drawable.i12, R.drawable.i12m, Hair.Kind.kind34, Hair.Kind.kind35, Hair.Kind.kind36,
					Hair.Kind.kind31, 7, Hair.Kind.kind32, 3, Hair.Kind.kind33, 1),
			drug13(R.drawable.i13, R.drawable.i13m, Hair.Kind.kind37, Hair.Kind.kind38, Hair.Kind.kind39,
					Hair.Kind.kind34, 7, Hair.Kind.kind35, 3, Hair.Kind.kind36, 1),
			drug14(R.drawable.i14, R.drawable.i14m, Hair.Kind.kind40, Hair.Kind.kind41, Hair.Kind.kind42,
					Hair.Kind.kind37, 8, Hair.Kind.kind38, 3, Hair.Kind.kind39, 1),
			drug15(R.drawable.i15, R.drawable.i15m, Hair.Kind.kind43, Hair.Kind.kind44, Hair.Kind.kind45,
					Hair.Kind.kind40, 8, Hair.Kind.kind41, 3, Hair.Kind.kind42, 1),
			drug16(R.drawable.i16, R.drawable.i16m, Hair.Kind.kind46, Hair.Kind.kind47, Hair.Kind.kind48,
					Hair.Kind.kind43, 8, Hair.Kind.kind44, 3, Hair.Kind.kind45, 1),
			drug17(R.drawable.i17, R.drawable.i17m, Hair.Kind.kind49, Hair.Kind.kind50, Hair.Kind.kind51,
					Hair.Kind.kind46, 8, Hair.Kind.kind47, 3, Hair.Kind.kind48, 1),
			drug18(R.drawable.i18, R.drawable.i18m, Hair.Kind.kind52, Hair.Kind.kind53, Hair.Kind.kind54,
					Hair.Kind.kind49, 9, Hair.Kind.kind50, 3, Hair.Kind.kind51, 1),
			drug19(R.drawable.i19, R.drawable.i19m, Hair.Kind.kind55, Hair.Kind.kind56, Hair.Kind.kind57,
					Hair.Kind.kind52, 9, Hair.Kind.kind53, 3, Hair.Kind.kind54, 1),
			drug20(R.drawable.i20, R.drawable.i20m, Hair.Kind.kind58, Hair.Kind.kind59, Hair.Kind.kind60,
					Hair.Kind.kind55, 9, Hair.Kind.kind56, 3, Hair.Kind.kind57, 1),
			drug21(R.drawable.i21, R.drawable.i21m, Hair.Kind.kind61, Hair.Kind.kind62, Hair.Kind.kind63,
					Hair.Kind.kind58, 9, Hair.Kind.kind59, 3, Hair.Kind.kind60, 1),
			drug22(R.drawable.i22, R.drawable.i22m, Hair.Kind.kind64, Hair.Kind.kind65, Hair.Kind.kind66,
					Hair.Kind.kind61, 10, Hair.Kind.kind62, 3, Hair.Kind.kind63, 1),
			drug23(R.drawable.i23, R.drawable.i23m, Hair.Kind.kind67, Hair.Kind.kind68, Hair.Kind.kind69,
					Hair.Kind.kind64, 10, Hair.Kind.kind65, 3, Hair.Kind.kind66, 1),
			drug24(R.drawable.i24, R.drawable.i24m, Hair.Kind.kind70, Hair.Kind.kind71, Hair.Kind.kind72,
					Hair.Kind.kind67, 10, Hair.Kind.kind68, 3, Hair.Kind.kind69, 1),
			drug25(R.drawable.i25, R.drawable.i25m, Hair.Kind.kind73, Hair.Kind.kind74, Hair.Kind.kind75,
					Hair.Kind.kind70, 10, Hair.Kind.kind71, 3, Hair.Kind.kind72, 1),
			drug26(R.drawable.i26, R.drawable.i26m, Hair.Kind.kind76, Hair.Kind.kind77, Hair.Kind.kind78,
					Hair.Kind.kind73, 11, Hair.Kind.kind74, 3, Hair.Kind.kind75, 1),
			drug27(R.drawable.i27, R.drawable.i27m, Hair.Kind.kind79, Hair.Kind.kind80, Hair.Kind.kind81,
					Hair.Kind.kind76, 11, Hair.Kind.kind77, 3, Hair.Kind.kind78, 1),
			drug28(R.drawable.i28, R.drawable.i28m, Hair.Kind.kind82, Hair.Kind.kind83, Hair.Kind.kind84,
					Hair.Kind.kind79, 11, Hair.Kind.kind80, 3, Hair.Kind.kind81, 1),
			drug29(R.drawable.i29, R.drawable.i29m, Hair.Kind.kind85, Hair.Kind.kind86, Hair.Kind.kind87,
					Hair.Kind.kind82, 11, Hair.Kind.kind83, 3, Hair.Kind.kind84, 1),
			drug30(R.drawable.i30, R.drawable.i30m, Hair.Kind.kind88, Hair.Kind.kind89, Hair.Kind.kind90,
					Hair.Kind.kind85, 12, Hair.Kind.kind86, 3, Hair.Kind.kind87, 1),
			drug31(R.drawable.i31, R.drawable.i31m, Hair.Kind.kind91, Hair.Kind.kind92, Hair.Kind.kind93,
					Hair.Kind.kind88, 12, Hair.Kind.kind89, 3, Hair.Kind.kind90, 1),
			drug32(R.drawable.i32, R.drawable.i32m, Hair.Kind.kind94, Hair.Kind.kind95, Hair.Kind.kind96,
					Hair.Kind.kind91, 12, Hair.Kind.kind92, 3, Hair.Kind.kind93, 1),
			drug33(R.drawable.i33, R.drawable.i33m, Hair.Kind.kind97, Hair.Kind.kind98, Hair.Kind.kind99,
					Hair.Kind.kind94, 12, Hair.Kind.kind95, 3, Hair.Kind.kind96, 1),
			/**
			 * drug34 and drug35 break the chain: drug34 grows kind100 to kind102 and drug35
			 * kind125 to kind127, both with no requirement; they are the drugs named by
			 * Event.Kind.
			 */
			drug34(R.drawable.i34, R.drawable.i34m, Hair.Kind.kind100, Hair.Kind.kind101, Hair.Kind.kind102,
					Hair.Kind.nothing, 0, Hair.Kind.nothing, 0, Hair.Kind.nothing, 0),
			drug35(R.drawable.i35, R.drawable.i35m, Hair.Kind.kind125, Hair.Kind.kind126, Hair.Kind.kind127,
					Hair.Kind.nothing, 0, Hair.Kind.nothing, 0, Hair.Kind.nothing, 0);

			/**
			 * id2 holds the drug's iN drawable and name holds its iNm drawable; both are drawable
			 * ids, not text.
			 */
			private final int id2;
			private final int name;
			/**
			 * The three hair kinds this drug grows; none is null in this table, and nothing
			 * appears only in the placeholder row.
			 */
			private final Hair.Kind kind1;
			private final Hair.Kind kind2;
			private final Hair.Kind kind3;
			/**
			 * Requirement pairs of a kind and its count. Unused slots hold Hair.Kind.nothing with
			 * 0, and used slots are filled from the first one onward, so the first nothing ends
			 * the list.
			 */
			private final Hair.Kind trialKind1;
			private final int trialNum1;
			private final Hair.Kind trialKind2;
			private final int trialNum2;
			private final Hair.Kind trialKind3;
			private final int trialNum3;

			/**
			 * Two drawable ids, then three grown kinds, then three kind and count pairs; swapping
			 * a Hair.Kind with an int fails to compile, but swapping two kinds or two counts
			 * compiles and changes the game data.
			 */
			private Kind(int _id2, int _name, Hair.Kind _kind1, Hair.Kind _kind2, Hair.Kind _kind3,
					Hair.Kind _trialKind1, int _trialNum1, Hair.Kind _trialKind2, int _trialNum2,
					Hair.Kind _trialKind3, int _trialNum3) {
				this.id2 = _id2;
				this.name = _name;
				this.kind1 = _kind1;
				this.kind2 = _kind2;
				this.kind3 = _kind3;
				this.trialKind1 = _trialKind1;
				this.trialNum1 = _trialNum1;
				this.trialKind2 = _trialKind2;
				this.trialNum2 = _trialNum2;
				this.trialKind3 = _trialKind3;
				this.trialNum3 = _trialNum3;
			}

			/**
			 * The drug's iN drawable; toumei for nothing.
			 */
			public int getId2() {
				return id2;
			}

			/**
			 * The iNm drawable id, not a string; pass it where a drawable is expected.
			 */
			public int getName() {
				return name;
			}

			public Hair.Kind getKind1() {
				return kind1;
			}

			public Hair.Kind getKind2() {
				return kind2;
			}

			public Hair.Kind getKind3() {
				return kind3;
			}

			/**
			 * Hair.Kind.nothing here means this slot sets no requirement, and getTrialNum1() then
			 * returns 0.
			 */
			public Hair.Kind getTrialKind1() {
				return trialKind1;
			}

			/**
			 * 0 when getTrialKind1() is nothing; otherwise between 5 and 12 in this table.
			 */
			public int getTrialNum1() {
				return trialNum1;
			}

			public Hair.Kind getTrialKind2() {
				return trialKind2;
			}

			/**
			 * 3 for every drug with a requirement, 0 otherwise.
			 */
			public int getTrialNum2() {
				return trialNum2;
			}

			public Hair.Kind getTrialKind3() {
				return trialKind3;
			}

			/**
			 * 1 for every drug with a requirement, 0 otherwise.
			 */
			public int getTrialNum3() {
				return trialNum3;
			}
		}

		/**
		 * 合成. The drugs of the three slots, in enum order with nothing for an empty slot, and
		 * the kinds the blend grows instead of the drugs' own.
		 */
		public enum Brend {
			/**
			 * The placeholder blend has three nothing slots, so isMatch(nothing, nothing, nothing)
			 * is true for it, and a scan of values() in order meets it first.
			 */
			nothing(Kind.nothing, Kind.nothing, Kind.nothing, Hair.Kind.nothing, Hair.Kind.nothing, Hair.Kind.nothing),
			/**
			 * brend1 to brend7 pair drug1 to drug7 with drug34 in the second slot and an empty
			 * third slot; each grows the next three kinds from kind103, e.g. brend1 gives kind103
			 * to kind105 and brend7 kind121 to kind123.
			 */
			brend1(Kind.drug1, Kind.drug34, Kind.nothing, Hair.Kind.kind103, Hair.Kind.kind104, Hair.Kind.kind105),
			brend2(Kind.drug2, Kind.drug34, Kind.nothing, Hair.Kind.kind106, Hair.Kind.kind107, Hair.Kind.kind108),
			brend3(Kind.drug3, Kind.drug34, Kind.nothing, Hair.Kind.kind109, Hair.Kind.kind110, Hair.Kind.kind111),
			brend4(Kind.drug4, Kind.drug34, Kind.nothing, Hair.Kind.kind112, Hair.Kind.kind113, Hair.Kind.kind114),
			brend5(Kind.drug5, Kind.drug34, Kind.nothing, Hair.Kind.kind115, Hair.Kind.kind116, Hair.Kind.kind117),
			brend6(Kind.drug6, Kind.drug34, Kind.nothing, Hair.Kind.kind118, Hair.Kind.kind119, Hair.Kind.kind120),
			brend7(Kind.drug7, Kind.drug34, Kind.nothing, Hair.Kind.kind121, Hair.Kind.kind122, Hair.Kind.kind123),
			/**
			 * brend8 fills all three slots, with drug1 and drug2 before drug34, and grows kind122
			 * to kind124.
			 */
			brend8(Kind.drug1, Kind.drug2, Kind.drug34, Hair.Kind.kind122, Hair.Kind.kind123, Hair.Kind.kind124),
			/**
			 * brend9 to brend12 pair drug8 to drug11 with drug35 and grow kind128 to kind139 in
			 * threes; brend13 and brend14 put two drugs before drug35 and grow kind140 to kind145.
			 */
			brend9(Kind.drug8, Kind.drug35, Kind.nothing, Hair.Kind.kind128, Hair.Kind.kind129, Hair.Kind.kind130),
			brend10(Kind.drug9, Kind.drug35, Kind.nothing, Hair.Kind.kind131, Hair.Kind.kind132, Hair.Kind.kind133),
			brend11(Kind.drug10, Kind.drug35, Kind.nothing, Hair.Kind.kind134, Hair.Kind.kind135, Hair.Kind.kind136),
			brend12(Kind.drug11, Kind.drug35, Kind.nothing, Hair.Kind.kind137, Hair.Kind.kind138, Hair.Kind.kind139),
			brend13(Kind.drug12, Kind.drug13, Kind.drug35, Hair.Kind.kind140, Hair.Kind.kind141, Hair.Kind.kind142),
			brend14(Kind.drug14, Kind.drug15, Kind.drug35, Hair.Kind.kind143, Hair.Kind.kind144, Hair.Kind.kind145);

			/**
			 * The slot contents compared by isMatch, in slot order; none is null, with nothing for
			 * an empty slot.
			 */
			private final Kind drug1;
			private final Kind drug2;
			private final Kind drug3;
			/**
			 * The kinds returned by getKind1 to getKind3, laid out like the three grown kinds of
			 * Drug.Kind.
			 */
			private final Hair.Kind kind1;
			private final Hair.Kind kind2;
			private final Hair.Kind kind3;

			private Brend(Kind _drug1, Kind _drug2, Kind _drug3, Hair.Kind _kind1, Hair.Kind _kind2, Hair.Kind _kind3) {
				this.drug1 = _drug1;
				this.drug2 = _drug2;
				this.drug3 = _drug3;
				this.kind1 = _kind1;
				this.kind2 = _kind2;
				this.kind3 = _kind3;
			}

			/**
			 * True when the three slots hold exactly this blend's drugs.
			 */
			public boolean isMatch(Kind _drug1, Kind _drug2, Kind _drug3) {
				// Compares slot by slot with equals, which for enum constants is identity, so
				// order matters: (drug34, drug1, nothing) does not match brend1. A null argument
				// gives false rather than an exception, because equals is called on this blend's
				// own non-null field, and && stops at the first mismatch.
				return drug1.equals(_drug1) && drug2.equals(_drug2) && drug3.equals(_drug3);
			}

			/**
			 * Hair.Kind.nothing only for the placeholder blend; every other blend returns a kind
			 * between kind103 and kind145.
			 */
			public Hair.Kind getKind1() {
				return kind1;
			}

			public Hair.Kind getKind2() {
				return kind2;
			}

			public Hair.Kind getKind3() {
				return kind3;
			}
		}
	}

	/**
	 * アイテム
	 */
	public static class Item {

		/**
		 * アイテムの種類. The worn image, the shop's button, requirement row and check image, the
		 * shop button's images when bought and not, the main screen's dialog (6 glasses, 7
		 * background), and the eaten kinds and counts that unlock it.
		 */
		public enum Kind {
			/**
			 * The placeholder item uses 0 for the three view ids and the dialog value, a number no
			 * generated resource id takes, and toumei for its three images.
			 */
			nothing(R.drawable.toumei, 0, 0, 0, R.drawable.toumei, R.drawable.toumei, 0,
					Hair.Kind.nothing, 0, Hair.Kind.nothing, 0, Hair.Kind.nothing, 0),
			/**
			 * glasses1 and background1 each name a single required kind; glasses4 and glasses5 use
			 * all three slots.
			 */
			glasses1(R.drawable.megane1, R.id.btnGetItem1, R.id.lnrGetItem1, R.id.imgUseItem1, R.drawable.animemegane, R.drawable.animemegane2, 6,
					Hair.Kind.kind1, 10, Hair.Kind.nothing, 0, Hair.Kind.nothing, 0),
			glasses2(R.drawable.megane2, R.id.btnGetItem2, R.id.lnrGetItem2, R.id.imgUseItem2, R.drawable.higemegane1, R.drawable.higemegane2, 6,
					Hair.Kind.kind8, 5, Hair.Kind.kind9, 1, Hair.Kind.nothing, 0),
			glasses3(R.drawable.megane3, R.id.btnGetItem3, R.id.lnrGetItem3, R.id.imgUseItem3, R.drawable.ikasumegane, R.drawable.ikasumegane2, 6,
					Hair.Kind.kind20, 5, Hair.Kind.kind21, 2, Hair.Kind.nothing, 0),
			glasses4(R.drawable.megane4, R.id.btnGetItem4, R.id.lnrGetItem4, R.id.imgUseItem4, R.drawable.nazomegane, R.drawable.nazomegane2, 6,
					Hair.Kind.kind45, 5, Hair.Kind.kind46, 2, Hair.Kind.kind47, 1),
			glasses5(R.drawable.megane5, R.id.btnGetItem5, R.id.lnrGetItem5, R.id.imgUseItem5, R.drawable.tyobimegane, R.drawable.tyobimegane2, 6,
					Hair.Kind.kind96, 5, Hair.Kind.kind97, 3, Hair.Kind.kind99, 1),
			/**
			 * The backgrounds' button, row and check ids carry the suffixes 11 to 15, a range
			 * apart from the glasses' 1 to 5.
			 */
			background1(R.drawable.back1, R.id.btnGetItem11, R.id.lnrGetItem11, R.id.imgUseItem11, R.drawable.aozaratohatake, R.drawable.aozaratohatake2, 7,
					Hair.Kind.kind2, 5, Hair.Kind.nothing, 0, Hair.Kind.nothing, 0),
			background2(R.drawable.back2, R.id.btnGetItem12, R.id.lnrGetItem12, R.id.imgUseItem12, R.drawable.kaitei, R.drawable.kaitei2, 7,
					Hair.Kind.kind14, 5, Hair.Kind.kind15, 1, Hair.Kind.nothing, 0),
			background3(R.drawable.back3, R.id.btnGetItem13, R.id.lnrGetItem13, R.id.imgUseItem13, R.drawable.senntou, R.drawable.senntou2, 7,
					Hair.Kind.kind30, 5, Hair.Kind.kind60, 3, Hair.Kind.nothing, 0),
			background4(R.drawable.back4, R.id.btnGetItem14, R.id.lnrGetItem14, R.id.imgUseItem14, R.drawable.sushi, R.drawable.sushi2, 7,
					Hair.Kind.kind100, 5, Hair.Kind.kind101, 2, Hair.Kind.nothing, 0),
			background5(R.drawable.back5, R.id.btnGetItem15, R.id.lnrGetItem15, R.id.imgUseItem15, R.drawable.sutajiamu, R.drawable.sutajiamu2, 7,
					Hair.Kind.kind125, 5, Hair.Kind.kind126, 2, Hair.Kind.nothing, 0);

			/**
			 * imgId, onImgId and offImgId hold drawable ids; btnId, lnrId and useBtnId hold view
			 * ids from R.id, with useBtnId taking the imgUseItem ids.
			 */
			private final int imgId;
			private final int btnId;
			private final int lnrId;
			private final int useBtnId;
			private final int onImgId;
			private final int offImgId;
			/**
			 * A plain number, not a resource id; only 6 and 7 appear besides 0 for nothing.
			 */
			private final int dlgId;
			/**
			 * Same layout as the requirement pairs of Drug.Kind: nothing with 0 marks an unused
			 * slot, and used slots run from the first one onward.
			 */
			private final Hair.Kind trialKind1;
			private final int trialNum1;
			private final Hair.Kind trialKind2;
			private final int trialNum2;
			private final Hair.Kind trialKind3;
			private final int trialNum3;

			/**
			 * Seven ints come before the first Hair.Kind, so a value shifted among them compiles
			 * and lands in the wrong field.
			 */
			private Kind(int _imgId, int _btnId, int _lnrId, int _useBtnId, int _onImgId, int _offImgId, int _dlgId,
					Hair.Kind _trialKind1, int _trialNum1, Hair.Kind _trialKind2, int _trialNum2,
					Hair.Kind _trialKind3, int _trialNum3) {
				this.imgId = _imgId;
				this.btnId = _btnId;
				this.lnrId = _lnrId;
				this.useBtnId = _useBtnId;
				this.onImgId = _onImgId;
				this.offImgId = _offImgId;
				this.dlgId = _dlgId;
				this.trialKind1 = _trialKind1;
				this.trialNum1 = _trialNum1;
				this.trialKind2 = _trialKind2;
				this.trialNum2 = _trialNum2;
				this.trialKind3 = _trialKind3;
				this.trialNum3 = _trialNum3;
			}

			public int getImgId() {
				return imgId;
			}

			public int getBtnId() {
				return btnId;
			}

			public int getLnrId() {
				return lnrId;
			}

			public int getUseBtnId() {
				return useBtnId;
			}

			public int getOnImgId() {
				return onImgId;
			}

			public int getOffImgId() {
				return offImgId;
			}

			/**
			 * Returns 6 or 7, or 0 for nothing.
			 */
			public int getDlgId() {
				return dlgId;
			}

			public Hair.Kind getTrialKind1() {
				return trialKind1;
			}

			/**
			 * 5 for every item except glasses1, which needs 10, and 0 for nothing.
			 */
			public int getTrialNum1() {
				return trialNum1;
			}

			public Hair.Kind getTrialKind2() {
				return trialKind2;
			}

			public int getTrialNum2() {
				return trialNum2;
			}

			public Hair.Kind getTrialKind3() {
				return trialKind3;
			}

			public int getTrialNum3() {
				return trialNum3;
			}
		}
	}

	/**
	 * イベント
	 */
	public static class Event {

		/** 最新のイベント */
		public static final Kind NewKind = Kind.event2;

		/**
		 * イベントの種類. The memory category button it shows and the drug it gives.
		 */
		public enum Kind {
			/**
			 * The placeholder event has button id 0 and gives Drug.Kind.nothing.
			 */
			nothing(0, Drug.Kind.nothing),
			/**
			 * event1 gives drug34, one of the drugs with no requirement.
			 */
			event1(R.id.btnCategory4, Drug.Kind.drug34),
			/**
			 * event2 is the last constant and the one NewKind refers to; adding a later event
			 * leaves NewKind on event2 until that field is changed as well.
			 */
			event2(R.id.btnCategory5, Drug.Kind.drug35);

			/**
			 * A view id from R.id, 0 only for nothing.
			 */
			private final int btnId;
			/**
			 * The drug this event gives; never null in this table.
			 */
			private final Drug.Kind drugEnum;

			private Kind(int _btnId, Drug.Kind _drugEnum) {
				this.btnId = _btnId;
				this.drugEnum = _drugEnum;
			}

			public int getBtnId() {
				return btnId;
			}

			/**
			 * drug34 from event1 fills a slot of every blend from brend1 to brend8, and drug35
			 * from event2 fills one in brend9 to brend14.
			 */
			public Drug.Kind getDrugEnum() {
				return drugEnum;
			}
		}
	}
}
