package htg.beme.tienlen.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import htg.beme.tienlen.phom.itf.OnAnimationEnd;
import htg.beme.tienlen.views.XocdiaDatcuaView;
import htg.beme.tienlen.views.XocdiaDatcuaView2;
import htg.ibeme.tienlen.R;

import java.util.ArrayList;

@SuppressLint("CutPasteId")
public class GameXocdiaActivity extends BaseGameActivity implements
		OnAnimationEnd {
	XocdiaDatcuaView cua_chan,cua_le;
	XocdiaDatcuaView2 cua_3do,cua_3trang,cua_4trang,cua_4do;
	ImageView imvDia, imvVi1,imvVi2,imvVi3,imvVi4,coin,img_cai,img_ho;
	ArrayList<Long> lstCoinTotalPo,lstCoinMePo;
	long deposit;
	
	public void showKetquaDau( int ketquaDua) {
	
		imvVi1.setVisibility(View.VISIBLE);
		imvVi2.setVisibility(View.VISIBLE);
		imvVi3.setVisibility(View.VISIBLE);
		imvVi4.setVisibility(View.VISIBLE);
		
		switch (ketquaDua) {
		case 0: // 4 đỏ
			imvVi1.setImageResource(R.drawable.red);
			imvVi2.setImageResource(R.drawable.red);
			imvVi3.setImageResource(R.drawable.red);
			imvVi4.setImageResource(R.drawable.red);
			
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_tutudenchan);
			
			cua_4do.layout
			.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_chan.layout
			.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(0)>0) {
				int chip = (int) (lstCoinMePo.get(0) / deposit);
				long c50 = lstCoinMePo.get(0)/ (50*deposit);
				long c10 = (lstCoinMePo.get(0) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_chan.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
			}
		
			if (lstCoinTotalPo.get(1)>0) {
				
				int chip = (int) (lstCoinTotalPo.get(1) / deposit);
				long c50 = lstCoinTotalPo.get(1)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(1) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_le.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(2)>0) {
				int chip = (int) (lstCoinTotalPo.get(2) / deposit);
				long c50 = lstCoinTotalPo.get(2)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(2) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4trang.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(4)>0) {
				int chip = (int) (lstCoinTotalPo.get(4) / deposit);
				long c50 = lstCoinTotalPo.get(4)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(4) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3trang.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(5)>0) {
				int chip = (int) (lstCoinTotalPo.get(5) / deposit);
				long c50 = lstCoinTotalPo.get(5)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(5) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
			}
			if (lstCoinMePo.get(3)>0) {
				int chip = (int) (lstCoinMePo.get(3) / deposit);
				long c50 = lstCoinMePo.get(3)/ (50*deposit);
				long c10 = (lstCoinMePo.get(3) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(3) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(3) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4do.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4do);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4do);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4do);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4do);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4do);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4do);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4do);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4do);
				}
			}
			break;
		case 1: // 3 do + 1 trang
			imvVi1.setImageResource(R.drawable.red);
			imvVi2.setImageResource(R.drawable.red);
			imvVi3.setImageResource(R.drawable.red);
			imvVi4.setImageResource(R.drawable.white);
			
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_batham_le);
			
			cua_3do.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_le.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);

			if (lstCoinMePo.get(1)>0) {
				int chip = (int) (lstCoinMePo.get(1) / deposit);
				long c50 = lstCoinMePo.get(1)/ (50*deposit);
				long c10 = (lstCoinMePo.get(1) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(1) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(1) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_le.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0, 50, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_le);
					flyCoinAgain3(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_le);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0, 10, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_le);
					flyCoinAgain3(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_le);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0, 5, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_le);
					flyCoinAgain3(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_le);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0, 1, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_le);
					flyCoinAgain3(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_le);
				}
			}
			if (lstCoinMePo.get(5)>0) {
				int chip = (int) (lstCoinMePo.get(5) / deposit);
				long c50 = lstCoinMePo.get(5)/ (50*deposit);
				long c10 = (lstCoinMePo.get(5) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(5) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(5) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3do.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0, 50, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_3do);
					flyCoinAgain3(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_3do);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0, 10, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_3do);
					flyCoinAgain3(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_3do);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0, 5, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_3do);
					flyCoinAgain3(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_3do);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0, 1, arrcoinCaiPos[0], arrCuaPos[0], arrcoinCaiPos[1],
							arrCuaPos[1], img_cai, cua_3do);
					flyCoinAgain3(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1],
							arrCoinPos[1], cua_3do);
				}
			}
			if (lstCoinTotalPo.get(2)>0) {
				int chip = (int) (lstCoinTotalPo.get(2) / deposit);
				long c50 = lstCoinTotalPo.get(2)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(2) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4trang.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(4)>0) {
				int chip = (int) (lstCoinTotalPo.get(4) / deposit);
				long c50 = lstCoinTotalPo.get(4)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(4) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3trang.getLocationInWindow(arrCuaPos);
				
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(0)>0) {
				int chip = (int) (lstCoinTotalPo.get(0) / deposit);
				long c50 = lstCoinTotalPo.get(0)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(0) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(0) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(0) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_chan.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(3)>0) {
				int chip = (int) (lstCoinTotalPo.get(3) / deposit);
				long c50 = lstCoinTotalPo.get(3)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(3) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
			}
			break;

		case 2: // 4 trang
			imvVi1.setImageResource(R.drawable.white);
			imvVi2.setImageResource(R.drawable.white);
			imvVi3.setImageResource(R.drawable.white);
			imvVi4.setImageResource(R.drawable.white);
			
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_tututrangchan);
			
			cua_4trang.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_chan.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(0)>0) {
				int chip = (int) (lstCoinMePo.get(0) / deposit);
				long c50 = lstCoinMePo.get(0)/ (50*deposit);
				long c10 = (lstCoinMePo.get(0) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_chan.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
			}
		
			if (lstCoinMePo.get(2)>0) {
				int chip = (int) (lstCoinMePo.get(2) / deposit);
				long c50 = lstCoinMePo.get(2)/ (50*deposit);
				long c10 = (lstCoinMePo.get(2) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(2) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(2) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4trang.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4trang);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4trang);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4trang);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4trang);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4trang);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4trang);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_4trang);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_4trang);
				}
			}
			if (lstCoinTotalPo.get(1) > 0) {
				int chip = (int) (lstCoinTotalPo.get(1) / deposit);
				long c50 = lstCoinTotalPo.get(1)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(1) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_le.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_le,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(3) > 0) {
				int chip = (int) (lstCoinTotalPo.get(3) / deposit);
				long c50 = lstCoinTotalPo.get(3)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(3) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(4)>0) {
				int chip = (int) (lstCoinTotalPo.get(4) / deposit);
				long c50 = lstCoinTotalPo.get(4)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(4) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3trang.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(5) > 0) {
				int chip = (int) (lstCoinTotalPo.get(5) / deposit);
				long c50 = lstCoinTotalPo.get(5)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(5) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
			}

			break;
		case 3: // 3 trang + 1 do
			imvVi1.setImageResource(R.drawable.red);
			imvVi2.setImageResource(R.drawable.white);
			imvVi3.setImageResource(R.drawable.white);
			imvVi4.setImageResource(R.drawable.white);
			
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_batrang_le);
			
			cua_3trang.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			cua_le.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(1)>0) {
				int chip = (int) (lstCoinMePo.get(1) / deposit);
				long c50 = lstCoinMePo.get(1)/ (50*deposit);
				long c10 = (lstCoinMePo.get(1) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(1) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(1) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_le.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_le);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_le);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_le);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_le);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_le);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_le);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_le);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_le);
				}
			}
			
			if (lstCoinMePo.get(4)>0) {
				int chip = (int) (lstCoinMePo.get(4) / deposit);
				long c50 = lstCoinMePo.get(4)/ (50*deposit);
				long c10 = (lstCoinMePo.get(4) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(4) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(4) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3trang.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_3trang);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_3trang);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_3trang);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_3trang);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_3trang);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_3trang);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_3trang);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_3trang);
				}
			}
			
			if (lstCoinTotalPo.get(2)>0) {
				int chip = (int) (lstCoinTotalPo.get(2) / deposit);
				long c50 = lstCoinTotalPo.get(2)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(2) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4trang.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(5)>0) {
				int chip = (int) (lstCoinTotalPo.get(5) / deposit);
				long c50 = lstCoinTotalPo.get(5)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(5) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_3do,
							img_cai);
				}
			}

			if (lstCoinTotalPo.get(0)>0) {
				
				int chip = (int) (lstCoinTotalPo.get(1) / deposit);
				long c50 = lstCoinTotalPo.get(0)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(0) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(0) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(0) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_chan.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_chan,
							img_cai);
				}
			}
			
			if (lstCoinTotalPo.get(3)>0) {
				int chip = (int) (lstCoinTotalPo.get(3) / deposit);
				long c50 = lstCoinTotalPo.get(3)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(3) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				int arrCuaPos[] = new int[2];
				cua_4do.getLocationInWindow(arrCuaPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrcoinCaiPos[0], arrCuaPos[1], arrcoinCaiPos[1], cua_4do,
							img_cai);
				}
			}
			
			break;
		case 4: // 2 do +2 trang
			imvVi1.setImageResource(R.drawable.white);
			imvVi2.setImageResource(R.drawable.white);
			imvVi3.setImageResource(R.drawable.red);
			imvVi4.setImageResource(R.drawable.red);
			
			img_ho.setVisibility(View.VISIBLE);
			img_ho.setBackgroundResource(R.drawable.xd_xapdoi_chan);
			
			cua_chan.layout
					.setBackgroundResource(R.drawable.bg_game_xocdia_slot_border_img);
			if (lstCoinMePo.get(0)>0) {
				int chip = (int) (lstCoinMePo.get(0) / deposit);
				long c50 = lstCoinMePo.get(0)/ (50*deposit);
				long c10 = (lstCoinMePo.get(0) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinMePo.get(0) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_chan.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				coin.getLocationInWindow(arrCoinPos);
				int arrcoinCaiPos[] = new int[2];
				img_cai.getLocationInWindow(arrcoinCaiPos);
				
				for (int i = 0; i < c50; i++) {
					flyCoinAgain2(0,50,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,50,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain2(0,10,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,10,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain2(0,5,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,5,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain2(0,1,arrcoinCaiPos[0],arrCuaPos[0],arrcoinCaiPos[1],
							arrCuaPos[1],img_cai,cua_chan);
					flyCoinAgain3(0,1,arrCuaPos[0],arrCoinPos[0],arrCuaPos[1],
							arrCoinPos[1],cua_chan);
				}
			}
			if (lstCoinTotalPo.get(2)>0) {
				int chip = (int) (lstCoinTotalPo.get(2) / deposit);
				long c50 = lstCoinTotalPo.get(2)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(2) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(2) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4trang.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				img_cai.getLocationInWindow(arrCoinPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(4)>0) {
				int chip = (int) (lstCoinTotalPo.get(4) / deposit);
				long c50 = lstCoinTotalPo.get(4)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(4) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(4) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3trang.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				img_cai.getLocationInWindow(arrCoinPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3trang,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3trang,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(1)>0) {
				int chip = (int) (lstCoinTotalPo.get(1) / deposit);
				long c50 = lstCoinTotalPo.get(1)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(1) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(1) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_le.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				img_cai.getLocationInWindow(arrCoinPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_le,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_le,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(3)>0) {
				int chip = (int) (lstCoinTotalPo.get(3) / deposit);
				long c50 = lstCoinTotalPo.get(3)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(3) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(3) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_4do.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				img_cai.getLocationInWindow(arrCoinPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_4do,
							img_cai);
				}
			}
			if (lstCoinTotalPo.get(5)>0) {
				int chip = (int) (lstCoinTotalPo.get(5) / deposit);
				long c50 = lstCoinTotalPo.get(5)/ (50*deposit);
				long c10 = (lstCoinTotalPo.get(5) - 50*c50*deposit)/ (10*deposit);
				long c5 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit)/ (5*deposit);
				long c1 =  (lstCoinTotalPo.get(5) - 50*c50*deposit- 10*c10*deposit - 5*c5*deposit)/ (deposit);
				
				int arrCuaPos[] = new int[2];
				cua_3do.getLocationInWindow(arrCuaPos);
				int arrCoinPos[] = new int[2];
				img_cai.getLocationInWindow(arrCoinPos);
				for (int i = 0; i < c50; i++) {
					flyCoinAgain(0, 50, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c10; i++) {
					flyCoinAgain(0, 10, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c5; i++) {
					flyCoinAgain(0, 5, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3do,
							img_cai);
				}
				for (int i = 0; i < c1; i++) {
					flyCoinAgain(0, 1, arrCuaPos[0], arrCoinPos[0], arrCuaPos[1], arrCoinPos[1], cua_3do,
							img_cai);
				}
			}

			break;
		default:
			break;
		}
int xBgDatDen = 1;
int yBgDatDen = 2;

RelativeLayout.LayoutParams paramsDau1 = (RelativeLayout.LayoutParams) imvVi1
		.getLayoutParams();
RelativeLayout.LayoutParams paramsDau2 = (RelativeLayout.LayoutParams) imvVi2
		.getLayoutParams();

RelativeLayout.LayoutParams paramsDau3 = (RelativeLayout.LayoutParams) imvVi3
		.getLayoutParams();

RelativeLayout.LayoutParams paramsDau4 = (RelativeLayout.LayoutParams) imvVi4
		.getLayoutParams();

int diaW = imvDia.getMeasuredWidth();
int diaH = imvDia.getMeasuredHeight();
int viW = imvVi1.getMeasuredWidth();
int viH = imvVi1.getMeasuredHeight();

		
int[] arrDiaPos2={xBgDatDen,yBgDatDen};

imvDia.getLocationInWindow(arrDiaPos2);

System.out.println("----------- Dia x: "+arrDiaPos2[0]);

final int oldX1 = arrDiaPos2[0] + diaW / 2 - viW / 2 + diaW / 8 + getRandom(-5, 5);

final int oldY1 = arrDiaPos2[1] + diaH / 2 - viH / 2 + diaH / 8 + getRandom(-5, 5);

final int oldX2 = arrDiaPos2[0] + diaW / 2 - viW / 2 - diaW / 8 + getRandom(-5, 5);

final int oldY2 = arrDiaPos2[1] + diaH / 2 - viH / 2 + diaH / 8 + getRandom(-5, 5);

final int oldX3 = arrDiaPos2[0] + diaW / 2 - viW / 2 + diaW / 8 + getRandom(-5, 5);

final int oldY3 = arrDiaPos2[1] + diaH / 2 - viH / 2 - diaH / 8 + getRandom(-5, 5);

final int oldX4 = arrDiaPos2[0] + diaW / 2 - viW / 2 - diaW / 8 + getRandom(-5, 5);

final int oldY4 = arrDiaPos2[1] + diaH / 2 - viH / 2 - diaH / 8 + getRandom(-5, 5);

paramsDau1.leftMargin = oldX1;
paramsDau1.topMargin = oldY1;
imvVi1.setLayoutParams(paramsDau1);

paramsDau2.leftMargin = oldX2;
paramsDau2.topMargin = oldY2;
imvVi2.setLayoutParams(paramsDau2);

paramsDau3.leftMargin = oldX3;
paramsDau3.topMargin = oldY3;
imvVi3.setLayoutParams(paramsDau3);

paramsDau4.leftMargin = oldX4;
paramsDau4.topMargin = oldY4;
imvVi4.setLayoutParams(paramsDau4);

	}

}
