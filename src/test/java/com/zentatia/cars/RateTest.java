package com.zentatia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.RatingBar;

import com.zentatia.cars.activity.detailActivity;
import com.zentatia.cars.sqllite.rate;
import com.zentatia.cars.sqllite.rateDbHandler;

import org.junit.Test;

public class RateTest extends AppTest {

	@Test
	public void voteIsSentShownAndRefusedTheSecondTime() throws Exception {
		detailActivity detail = detail("101");
		detail.findViewById(R.id.TableRow04).performClick();
		Dialog rank = dialog();
		((RatingBar) rank.findViewById(R.id.dialog_ratingbar)).setRating(5);
		rank.findViewById(R.id.rank_dialog_button).performClick();
		assertEquals("Thank you for your vote", toast());
		assertEquals("4 / 11", text(detail, R.id.txtRatingStatistic));
		waitFor(() -> server.row("101").get("votes").equals("11"));
		assertEquals("47", server.row("101").get("sum"));

		detail.findViewById(R.id.TableRow04).performClick();
		assertEquals("You have already voted for this picture", toast());
		detail("101").findViewById(R.id.TableRow04).performClick();
		assertEquals("the vote is stored", "You have already voted for this picture", toast());
		assertEquals(rank, dialog());
	}

	@Test
	public void ratingRowWaitsForThePicture() throws Exception {
		server.stop();
		detailScreen("101").get().findViewById(R.id.TableRow04).performClick();
		assertNull(dialog());
	}

	@Test
	public void storedVotesAreUpdatedByTheirOwnRow() throws Exception {
		rateDbHandler votes = new rateDbHandler(index().get()).open();
		votes.db_close();
		votes.open();
		votes.addPic(new rate(101));
		votes.addPic(new rate(102));
		int second = votes.getAllPics().get(1).getID();
		assertEquals(1, votes.updatePic(new rate(second, 103)));
		assertEquals(103, votes.getAllPics().get(1).getID_PIC());
		assertNull(votes.getID(99));
	}
}
